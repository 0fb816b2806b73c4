// Stand-in for Tencent TRTC live room TRTCLiveRoomDef: the config, create parameters and room info.
package com.tencent.liteav.liveroom.model;

public class TRTCLiveRoomDef {

    public static class TRTCLiveRoomConfig {
        public boolean useCDNFirst;
        public String cdnPlayDomain;

        public TRTCLiveRoomConfig(boolean useCDNFirst, String cdnPlayDomain) {
            this.useCDNFirst = useCDNFirst;
            this.cdnPlayDomain = cdnPlayDomain;
        }
    }

    public static class TRTCCreateRoomParam {
        public String roomName;
        public String coverUrl;
    }

    public static class TRTCLiveRoomInfo {
        public int roomId;
        public String roomName;
        public String coverUrl;
        public String ownerId;
        public String ownerName;
        public int memberCount;
    }
}

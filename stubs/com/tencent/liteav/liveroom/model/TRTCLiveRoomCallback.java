// Stand-in for Tencent TRTC live room TRTCLiveRoomCallback: result callbacks (code 0 = success).
package com.tencent.liteav.liveroom.model;

import java.util.List;

public class TRTCLiveRoomCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface RoomInfoCallback {
        void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveRoomInfo> list);
    }
}

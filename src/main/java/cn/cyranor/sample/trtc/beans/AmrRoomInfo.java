/*
 * Holds one live room's display and navigation data, filled field by field from a TRTCLiveRoomInfo
 * and read by the list adapter and the screens a tap opens.
 */
package cn.cyranor.sample.trtc.beans;

public class AmrRoomInfo {

    public String roomName;
    /**
     * Kept as text, but the list screen parses it with Integer.valueOf, so it must hold a decimal
     * integer.
     */
    public String roomId;
    public String anchorName;
    public String coverUrl;
    public int    audiencesNum;
    public String anchorId;

    public AmrRoomInfo() {
    }

    @Override
    public String toString() {
        return "AmrRoomInfo{" +
                "roomName='" + roomName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", audiencesNum=" + audiencesNum +
                ", anchorId='" + anchorId + '\'' +
                '}';
    }
}

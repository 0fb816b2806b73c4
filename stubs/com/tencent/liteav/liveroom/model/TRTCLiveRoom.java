// Stand-in for Tencent TRTC live room (TRTCLiveRoom and its cloud): one in-memory store of live rooms
// (owner, name, cover, member count). login checks the userSig; camera, publish and play only record
// state. Callbacks (may be null) run at once on the caller's thread; code 0 = success.
package com.tencent.liteav.liveroom.model;

import android.content.Context;

import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCLiveRoom {
    public static final int ERR_NOT_LOGIN = -1;
    public static final int ERR_USER_SIG_INVALID = -2;
    public static final int ERR_NOT_IN_ROOM = -3;
    public static final int ERR_ROOM_ID_EXISTS = -1301;
    public static final int ERR_ROOM_NOT_FOUND = -1302;

    private static TRTCLiveRoom sInstance;
    private final Map<Integer, TRTCLiveRoomDef.TRTCLiveRoomInfo> rooms = new HashMap<>();
    private final Map<String, TXCloudVideoView> playing = new HashMap<>();
    private String userId, userName, userAvatar;
    private int roomId = -1;
    private boolean owner, previewing, publishing;

    public static synchronized TRTCLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCLiveRoom();
        }
        return sInstance;
    }

    private static void reply(TRTCLiveRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    /**
     * The sdkAppId and config are ignored, and the reply comes before this method returns, unlike
     * the SDK, which signs in to Tencent's cloud and answers later.
     */
    public synchronized void login(int sdkAppId, String userId, String userSig, TRTCLiveRoomDef.TRTCLiveRoomConfig config, TRTCLiveRoomCallback.ActionCallback callback) {
        if (!GenerateTestUserSig.checkUserSig(userId, userSig)) {
            reply(callback, ERR_USER_SIG_INVALID, "userSig invalid");
            return;
        }
        this.userId = userId;
        reply(callback, 0, "login success");
    }

    public synchronized void setSelfProfile(String userName, String avatarUrl, TRTCLiveRoomCallback.ActionCallback callback) {
        if (userId == null) {
            reply(callback, ERR_NOT_LOGIN, "not logged in");
            return;
        }
        this.userName = userName;
        this.userAvatar = avatarUrl;
        reply(callback, 0, "success");
    }

    /** The caller becomes the owner; its own existing room is entered again. */
    public synchronized void createRoom(int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, TRTCLiveRoomCallback.ActionCallback callback) {
        if (userId == null) {
            reply(callback, ERR_NOT_LOGIN, "not logged in");
            return;
        }
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = rooms.get(roomId);
        if (info != null && !userId.equals(info.ownerId)) {
            reply(callback, ERR_ROOM_ID_EXISTS, "room id exists");
            return;
        }
        if (info == null) {
            info = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
            info.roomId = roomId;
            info.ownerId = userId;
            info.ownerName = userName == null ? userId : userName;
            rooms.put(roomId, info);
        }
        if (param != null) {
            info.roomName = param.roomName;
            info.coverUrl = param.coverUrl;
        }
        this.roomId = roomId;
        owner = true;
        reply(callback, 0, "create room success");
    }

    public synchronized void destroyRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        if (!owner) {
            reply(callback, ERR_NOT_IN_ROOM, "not the owner of a room");
            return;
        }
        rooms.remove(roomId);
        leave();
        reply(callback, 0, "destroy room success");
    }

    public synchronized void enterRoom(int roomId, TRTCLiveRoomCallback.ActionCallback callback) {
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = rooms.get(roomId);
        if (info == null) {
            reply(callback, ERR_ROOM_NOT_FOUND, "room not found");
            return;
        }
        info.memberCount++;
        this.roomId = roomId;
        owner = false;
        reply(callback, 0, "enter room success");
    }

    public synchronized void exitRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        if (roomId < 0 || owner) {
            reply(callback, ERR_NOT_IN_ROOM, "not in a room as audience");
            return;
        }
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = rooms.get(roomId);
        if (info != null && info.memberCount > 0) {
            info.memberCount--;
        }
        leave();
        reply(callback, 0, "exit room success");
    }

    private void leave() {
        roomId = -1;
        owner = previewing = publishing = false;
        playing.clear();
    }

    /** Infos of the ids that exist, in the order asked. */
    public synchronized void getRoomInfos(List<Integer> roomIds, TRTCLiveRoomCallback.RoomInfoCallback callback) {
        List<TRTCLiveRoomDef.TRTCLiveRoomInfo> list = new ArrayList<>();
        for (Integer id : roomIds) {
            if (rooms.containsKey(id)) {
                list.add(rooms.get(id));
            }
        }
        callback.onCallback(0, "success", list);
    }

    /**
     * Only sets a flag: isFront and the view are ignored and nothing is drawn, where the SDK
     * renders the local camera into the view.
     */
    public synchronized void startCameraPreview(boolean isFront, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        previewing = true;
        reply(callback, 0, "success");
    }

    public synchronized void stopCameraPreview() {
        previewing = false;
    }

    /**
     * Sends nothing and ignores streamId; only the publishing flag changes.
     */
    public synchronized void startPublish(String streamId, TRTCLiveRoomCallback.ActionCallback callback) {
        if (!owner) {
            reply(callback, ERR_NOT_IN_ROOM, "not the owner of a room");
            return;
        }
        publishing = true;
        reply(callback, 0, "success");
    }

    public synchronized void stopPublish(TRTCLiveRoomCallback.ActionCallback callback) {
        publishing = false;
        reply(callback, 0, "success");
    }

    /** Plays the anchor of the room entered. */
    public synchronized void startPlay(String userId, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = rooms.get(roomId);
        if (info == null || !info.ownerId.equals(userId)) {
            reply(callback, ERR_NOT_IN_ROOM, "user not in the room: " + userId);
            return;
        }
        playing.put(userId, view);
        reply(callback, 0, "success");
    }

    public synchronized void stopPlay(String userId, TRTCLiveRoomCallback.ActionCallback callback) {
        playing.remove(userId);
        reply(callback, 0, "success");
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    /** The room entered or created, -1 when none. */
    public synchronized int getRoomId() {
        return roomId;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized boolean isPublishing() {
        return publishing;
    }

    public synchronized boolean isPlaying(String userId) {
        return playing.containsKey(userId);
    }
}

// Stand-in for Tencent TRTC demo RoomManager (the room-list server): in-memory room ids per room type.
package com.tencent.liteav.login.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomManager {
    public static final int ERR_ROOM_ID_EXISTS = -1301;
    public static final int ERR_ROOM_NOT_FOUND = -1302;

    private static final RoomManager INSTANCE = new RoomManager();
    private final Map<String, Set<Integer>> rooms = new HashMap<>();
    private int sdkAppId;

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface GetRoomListCallback {
        void onSuccess(List<String> list);

        void onFailed(int code, String msg);
    }

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public synchronized int getSdkAppId() {
        return sdkAppId;
    }

    private Set<Integer> of(String type) {
        Set<Integer> set = rooms.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            rooms.put(type, set);
        }
        return set;
    }

    /** callback may be null. */
    public synchronized void createRoom(int roomId, String type, ActionCallback callback) {
        boolean added = of(type).add(roomId);
        if (callback == null) {
            return;
        }
        if (added) {
            callback.onSuccess();
        } else {
            callback.onFailed(ERR_ROOM_ID_EXISTS, "room id exists");
        }
    }

    /** callback may be null. */
    public synchronized void destroyRoom(int roomId, String type, ActionCallback callback) {
        boolean removed = of(type).remove(roomId);
        if (callback == null) {
            return;
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onFailed(ERR_ROOM_NOT_FOUND, "room not found");
        }
    }

    public synchronized void getRoomList(String type, GetRoomListCallback callback) {
        List<String> list = new ArrayList<>();
        for (Integer id : of(type)) {
            list.add(String.valueOf(id));
        }
        callback.onSuccess(list);
    }
}

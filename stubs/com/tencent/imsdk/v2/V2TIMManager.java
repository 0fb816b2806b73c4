// Stand-in for Tencent IM SDK (V2TIMManager, native only): in-memory init and login; the login checks
// the userSig against the user id (GenerateTestUserSig). Callbacks run at once on the caller's thread.
package com.tencent.imsdk.v2;

import android.content.Context;

import com.tencent.liteav.debug.GenerateTestUserSig;

public class V2TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_USER_SIG_INVALID = 70001;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private boolean inited;
    private int sdkAppId;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.sdkAppId = sdkAppId;
        inited = true;
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    public synchronized void login(String userId, String userSig, V2TIMCallback callback) {
        if (!inited) {
            callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (!GenerateTestUserSig.checkUserSig(userId, userSig)) {
            callback.onError(ERR_USER_SIG_INVALID, "userSig invalid");
        } else {
            loginUser = userId;
            callback.onSuccess();
        }
    }

    /** The logged-in user id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getSdkAppId() {
        return sdkAppId;
    }
}

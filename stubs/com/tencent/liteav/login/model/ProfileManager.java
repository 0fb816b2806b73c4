// Stand-in for Tencent TRTC demo ProfileManager (and its login server): the login (user id, token,
// user model with a userSig from GenerateTestUserSig) is kept in SharedPreferences; isLogin is per process.
// The login server's side is the token it issued last per user: a saved token that differs is stale.
package com.tencent.liteav.login.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.debug.GenerateTestUserSig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProfileManager {
    public static final int ERR_EMPTY_ID = -1;
    public static final int ERR_BAD_ID = -2;
    public static final int ERR_BAD_TOKEN = -3;

    private static final String KEY_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MODEL = "user_model";
    private static final ProfileManager INSTANCE = new ProfileManager();
    private final Map<String, String> issued = new HashMap<>();
    private boolean isLogin;

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    private SPUtils sp() {
        return SPUtils.getInstance("live_profile");
    }

    public synchronized boolean isLogin() {
        return isLogin;
    }

    public String getUserId() {
        return sp().getString(KEY_ID, "");
    }

    public String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public UserModel getUserModel() {
        String json = sp().getString(KEY_MODEL, "");
        UserModel model = TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, UserModel.class);
        return model == null ? new UserModel() : model;
    }

    /** Signs in (any password): a new token, the model gets its userSig. */
    public synchronized void login(UserModel model, String password, ActionCallback callback) {
        String userId = model == null ? null : model.userId;
        if (TextUtils.isEmpty(userId)) {
            callback.onFailed(ERR_EMPTY_ID, "user id is empty");
        } else if (!userId.matches("[A-Za-z0-9_@-]{1,32}")) {
            callback.onFailed(ERR_BAD_ID, "invalid user id: " + userId);
        } else {
            String token = UUID.randomUUID().toString();
            issued.put(userId, token);
            save(model, token);
            callback.onSuccess();
        }
    }

    /** Signs in again with the token the server issued last to the saved user. */
    public synchronized void autoLogin(UserModel model, String token, ActionCallback callback) {
        if (model == null || TextUtils.isEmpty(token) || !TextUtils.equals(model.userId, getUserId()) || !token.equals(issued.get(model.userId))) {
            callback.onFailed(ERR_BAD_TOKEN, "token invalid");
        } else {
            save(model, token);
            callback.onSuccess();
        }
    }

    public synchronized void logout(ActionCallback callback) {
        sp().clear(true);
        isLogin = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void save(UserModel model, String token) {
        model.userSig = GenerateTestUserSig.genTestUserSig(model.userId);
        sp().put(KEY_ID, model.userId, true);
        sp().put(KEY_TOKEN, token, true);
        sp().put(KEY_MODEL, GsonUtils.toJson(model), true);
        isLogin = true;
    }
}

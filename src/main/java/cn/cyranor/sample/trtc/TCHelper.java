/*
 * Logs the user into the Tencent live-room stack before live features are used. login4TC picks a
 * path based on whether ProfileManager already has a session, a stored cloud user id, or only the
 * app's own stored id. loginAT tries auto-login with the stored token and falls back to loginMT,
 * which does a fresh login. Every successful path ends in handlers, which starts AmrCallService
 * and sets the SDK app id before reporting success. Results reach the caller only through its
 * ActionCallback.
 */
package cn.cyranor.sample.trtc;

import android.content.Context;
import android.text.TextUtils;

import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.utils.LogUtil;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.RoomManager;
import com.tencent.liteav.login.model.UserModel;

/**
 * 直播帮助类
 */
public class TCHelper {
    /**
     * 是否已经创建直播间
     */
    public static boolean isLiveing = false;

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public static void login4TC(Context context, ActionCallback callback) {
        // With no callback nothing is attempted, since every outcome is reported through it.
        if (callback == null) {
            return;
        }
        if (!ProfileManager.getInstance().isLogin()) {
            //腾讯云未登录情况下

            //优先使用腾讯云保存的ID登录
            final String tcID = ProfileManager.getInstance().getUserId();
            // Order of choice: existing session leads to handlers, a stored cloud id to loginAT,
            // the app's SP_ID to loginMT, and no id at all to onFailed(-1).
            if (TextUtils.isEmpty(tcID)) {
                //腾讯云没有数据,使用第三方登录
                final String toID = SPUtils.getInstance().getString(Constant.SP_ID, "");
                if (TextUtils.isEmpty(toID)) {//第三方没有ID
                    callback.onFailed(-1, "用户未登录");
                } else {//第三方登录
                    loginMT(toID, context, callback);
                }
            } else {
                loginAT(tcID, context, callback);
            }
        } else {
            //已经登录直接初始化SDK开启服务
            handlers(context, callback);
        }
    }

    /**
     * 先使用腾讯云登录,失败后用第三方登录
     */
    private static void loginAT(final String tcID, final Context mContext, final ActionCallback mActionCallback) {
        final String tcSIG = ProfileManager.getInstance().getToken();
        // When called from login4TC the id is non-empty, so only a missing token sends the same id
        // on to a fresh login.
        if (TextUtils.isEmpty(tcID) || TextUtils.isEmpty(tcSIG)) {
            loginMT(tcID, mContext, mActionCallback);
            return;
        }
        final UserModel userModel = new UserModel();
        userModel.userAvatar = SPUtils.getInstance().getString(Constant.SP_AVATAR, "");
        userModel.userName = SPUtils.getInstance().getString(Constant.SP_NAME, "");
        userModel.phone = userModel.userName;
        userModel.userId = tcID;
        // The signature is computed locally from the user id alone, so the id fully determines it.
        userModel.userSig = GenerateTestUserSig.genTestUserSig(userModel.userId);
        ProfileManager.getInstance().autoLogin(userModel, tcSIG, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                handlers(mContext, mActionCallback);
            }

            @Override
            public void onFailed(int code, String msg) {
                //自动登录失败,使用第三方ID进行登录
                loginMT(tcID, mContext, mActionCallback);
            }
        });
    }

    /**
     * 采用第三方登录腾讯云,会刷新腾讯云的数据
     */
    private static void loginMT(final String toID, final Context mContext, final ActionCallback mActionCallback) {
        final UserModel userModel = new UserModel();
        userModel.userAvatar = SPUtils.getInstance().getString(Constant.SP_AVATAR, "");
        userModel.userName = SPUtils.getInstance().getString(Constant.SP_NAME, "");
        userModel.phone = userModel.userName;
        userModel.userId = toID;
        userModel.userSig = GenerateTestUserSig.genTestUserSig(userModel.userId);
        // Passes an empty token, unlike autoLogin, which reuses the saved one.
        ProfileManager.getInstance().login(userModel, "", new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                handlers(mContext, mActionCallback);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("登录失败:code=" + code + ",msg=" + msg);
                // The SDK's code and message reach the caller unchanged.
                mActionCallback.onFailed(code, msg);
            }
        });
    }

    /**
     * 登录成功后的所有初始化工作
     */
    private static void handlers(Context context, ActionCallback callback) {
        // AmrCallService.start returns early if the service is running, so repeated logins do not
        // start a second service; onSuccess fires only after the app id is set.
        AmrCallService.start(context);
        //初始化SDK里面的AppId
        RoomManager.getInstance().initSdkAppId(AmrCallService.SDK_APP_ID);
        callback.onSuccess();
    }
}

// Stand-in for Umeng socialize's UMShareAPI: WeChat sign-in. There is no WeChat here, so it
// answers "not installed" (onError) unless a test has set a profile with setWeChatProfileForTest.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> weChatProfile;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: the profile the next sign-ins answer with (null: not installed again). */
    public static void setWeChatProfileForTest(Map<String, String> profile) {
        weChatProfile = profile;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (PlatformConfig.weixinId == null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("未配置微信 AppID"));
        } else if (weChatProfile != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(weChatProfile));
        } else {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("未安装微信"));
        }
    }
}

/*
 * Component initialiser that passes AmrCallService.SDK_APP_ID to RoomManager when the host calls
 * init.
 */
package cn.cyranor.sample.trtc;

import android.app.Application;

import cn.cyranor.library.base.app.IComponentApplication;

import com.tencent.liteav.login.model.RoomManager;

/**
 * 直播模块初始化：设置腾讯云 SDKAppID
 */
public class AmrDemoApplication implements IComponentApplication {

    @Override
    public void init(Application application) {
        RoomManager.getInstance().initSdkAppId(AmrCallService.SDK_APP_ID);
    }
}

/*
 * Foreground service that keeps the live-streaming session running. On creation it posts a
 * persistent notification, initialises the Tencent IM SDK in the main process and logs the current
 * profile user into IM. When that login succeeds, it logs the same user into the TRTCLiveRoom
 * singleton and sets their display name and avatar. Callers go through the static start and stop
 * helpers, and start does nothing if an instance is already running. The user id and signature are
 * read from ProfileManager, so a profile login must already have happened; TCHelper starts this
 * service only after its login succeeds.
 */
package cn.cyranor.sample.trtc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.cyranor.sample.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;

public class AmrCallService extends Service {

    /**
     * 腾讯云 SDKAppID
     */
    public static final int SDK_APP_ID = 0;

    /**
     * Fixed id, so posting again replaces this notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Assigned only after the IM login succeeds; until then it stays null.
     */
    private TRTCLiveRoom mTRTCLiveRoom;

    public static void start(Context context) {
        if (ServiceUtils.isServiceRunning(AmrCallService.class)) {
            return;
        }
        Intent intent = new Intent(context, AmrCallService.class);
        // From Android O, background apps must use startForegroundService, which obliges the
        // service to call startForeground shortly after, as onCreate does first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, AmrCallService.class);
        context.stopService(intent);
    }

    public AmrCallService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = createForegroundNotification();
        // Called before any SDK work, so the foreground deadline is met however long IM setup
        // takes.
        startForeground(NOTIFICATION_ID, notification);

        // 初始化并登录IM服务
        if (SessionWrapper.isMainProcess(this)) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(3);
            V2TIMManager.getInstance().initSDK(this, SDK_APP_ID, config, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnectSuccess() {

                }

                @Override
                public void onConnectFailed(int code, String error) {

                }
            });
        }
        // Requires ProfileManager to hold a user model; both fields come from it and go unchanged
        // to the IM login.
        final String userId = ProfileManager.getInstance().getUserModel().userId;
        final String userSig = ProfileManager.getInstance().getUserModel().userSig;
        Log.d("Login", "login: " + userId);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The live-room login is chained on IM success, so it never runs when the IM login
                // fails.
                initLiveRoom();
            }

            @Override
            public void onError(int code, String desc) {
                // Failure is only shown as a toast; the service stays in the foreground with no
                // live room.
                ToastUtils.showLong("登录IM失败，所有功能不可用[" + code + "]" + desc);
            }
        });
    }

    private Notification createForegroundNotification() {

        String CHANNEL_ONE_ID = "notification_channel_id_01";
        String CHANNEL_ONE_NAME = "TRTC Foreground Service Notification";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance plus a vibration pattern read as alternating off/on milliseconds:
            // wait 0, vibrate 1000, pause 500, vibrate 1000.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Below Android O the builder ignores the channel id, so the same code path serves all
        // versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        // 小图标
        builder.setSmallIcon(R.drawable.icon_28);
        // 标题
        builder.setContentTitle(getString(R.string.app_name));
        // 文本
        builder.setContentText(getString(R.string.working));
        // 设置时间
        builder.setWhen(System.currentTimeMillis());
        // 获取构建好的Notification
        return builder.build();
    }


    private void initLiveRoom() {
        final UserModel userModel = ProfileManager.getInstance().getUserModel();
        mTRTCLiveRoom = TRTCLiveRoom.sharedInstance(this);
        // The CDN-play preference defaults to false, so CDN playback is used only after true has
        // been stored under "use_cdn_play".
        boolean useCdnPlay = SPUtils.getInstance().getBoolean("use_cdn_play", false);
        TRTCLiveRoomDef.TRTCLiveRoomConfig config = new TRTCLiveRoomDef.TRTCLiveRoomConfig(useCdnPlay, "请替换成您的业务服务器地址");
        mTRTCLiveRoom.login(SDK_APP_ID, userModel.userId, userModel.userSig, config, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // Only code 0 sets the profile; any other code leaves it unset without notice.
                if (code == 0) {
                    //登录成功，设置用户信息
                    mTRTCLiveRoom.setSelfProfile(userModel.userName, userModel.userAvatar, new TRTCLiveRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {

                        }
                    });

                }
            }
        });
    }
}

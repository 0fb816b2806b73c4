/*
 * Keeps the app in the foreground while counting down to a live room's scheduled start, then
 * announces the start as an event. start and stop control this service, and onCreate puts it in
 * the foreground with its own notification. The static startTime does not depend on this service
 * running: it starts AmrCallService if needed and parses the room JSON. After a one-second
 * executor delay, it runs a MyCountDownTimer on a dedicated HandlerThread. The timer logs about
 * once a minute, sends event 19 with the room bean when the start time arrives, and then ends its
 * thread.
 */
package cn.cyranor.sample.ui.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.AmrCallService;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;
import cn.ycbjie.ycthreadpoollib.deliver.AndroidDeliver;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ServiceUtils;

import java.util.concurrent.TimeUnit;

public class StartLiveRoomService extends Service {

    /**
     * Id passed to startForeground; Android requires a non-zero id for a foreground notification.
     */
    private static final int NOTIFICATION_ID = 1002;

    public static void start(Context context){
        // A running service would not run onCreate again, so a second startForegroundService would
        // get no matching startForeground call; returning early avoids that.
        if (ServiceUtils.isServiceRunning(StartLiveRoomService.class)) {
            return;
        }
        Intent intent = new Intent(context, StartLiveRoomService.class);
        // From Android 8, startForegroundService lets the service start from the background,
        // provided it calls startForeground soon, which onCreate does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop(Context context){
        Intent intent = new Intent(context, StartLiveRoomService.class);
        // Stopping has no effect on a countdown already started by startTime, whose thread is not
        // tied to this service.
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        // Entering the foreground here runs once per service instance, right after a
        // startForegroundService request creates it.
        super.onCreate();
        //创建通知
        Notification notification = createForegroundNotification();
        //将服务置于启动状态 ,NOTIFICATION_ID指的是创建的通知的ID
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    private Notification createForegroundNotification() {
        final String CHANNEL_ID = "notification_channel_id_02";
        final String CHANNEL_NAME = "Live Foreground Service Notification";
        final String CHANNEL_DESCRIPTION = "Channel description";

        String notificationTitle = this.getString(R.string.app_name)+"直播提醒服务";
        String notificationContent = this.getString(R.string.working);
        NotificationManager notificationManager  = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; on older versions the channel id given to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // The pattern alternates wait and vibrate times in milliseconds: wait 0, vibrate 1000,
            // pause 500, vibrate 1000.
            channel.setVibrationPattern(new long[] { 0, 1000, 500, 1000});//震动
            channel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        //设置通知内容
        notificationBuilder.setSmallIcon(R.drawable.icon_28);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationContent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        return notificationBuilder.build();
    }


    /**
     * 开启直播
     */
    public static void startTime(Context context,String result){
        // Starts AmrCallService before the countdown, using the same Android 8 split as start,
        // unless it is already running.
        if (!ServiceUtils.isServiceRunning(AmrCallService.class)) {
            Intent intent = new Intent(context, AmrCallService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
        // start_time is in seconds, hence the 1000L multiplier, which keeps the product in long
        // arithmetic. A start 120 s away gives time = 120000. A start already past gives a
        // negative value, and CountDownTimer then calls onFinish as soon as it is started.
        CreateRoomBean mCreateRoomBean = GsonUtils.fromJson(result, CreateRoomBean.class);
        long time = mCreateRoomBean.getData().getStart_time()*1000L-System.currentTimeMillis();
        LogUtil.i("--直播开始时间戳："+(mCreateRoomBean.getData().getStart_time()*1000L));
        LogUtil.i("--系统当前时间戳："+System.currentTimeMillis());
        LogUtil.i("--剩余时间："+time);

        // The one-second delay is not subtracted from time, so the timer finishes about a second
        // after the scheduled start.
        AppConfig.INSTANCE.getExecutor()
                .setName("【"+mCreateRoomBean.getData().getRoom_name()+"】直播间定时提醒启动")
                .setDeliver(new AndroidDeliver())
                .setDelay(1000L, TimeUnit.MILLISECONDS)
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // CountDownTimer posts its callbacks to the Looper of the thread that
                        // creates it. A pool thread is reused and keeps a quit Looper, so the timer
                        // runs on a HandlerThread of its own, whose Looper onFinish quits.
                        HandlerThread timerThread = new HandlerThread(Thread.currentThread().getName());
                        timerThread.start();
                        // getLooper waits until the new thread's Looper exists; posting makes the
                        // timer be built on that thread, so its callbacks run there.
                        new Handler(timerThread.getLooper()).post(() -> {
                            // With a 60000 ms interval and time = 150000, onTick fires at about
                            // 150 s, 90 s and 30 s left, then onFinish 30 s later.
                            CountDownTimer myCountDownTimer = new MyCountDownTimer(time, 60000, mCreateRoomBean);
                            myCountDownTimer.start();
                        });
                    }
                });
    }


    /**
     * Static, so the timer holds no reference to a service instance.
     */
    public static class MyCountDownTimer extends CountDownTimer {

        private CreateRoomBean mCreateRoomBean;

        public MyCountDownTimer(long millisInFuture, long countDownInterval,CreateRoomBean createRoomBean) {
            super(millisInFuture, countDownInterval);
            mCreateRoomBean= createRoomBean;
        }

        @Override
        public void onFinish() {
            LogUtil.e("--直播开始拉");
            // Subscribers recognise the start by event code 19 and receive the parsed room bean.
            EventBusUtils.sendMessageEvent(19,mCreateRoomBean);
            // Runs on the timer's own thread, so this quits that Looper and lets the thread end;
            // without it each startTime call would leave a thread alive.
            Looper.myLooper().quit();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 89999 ms left logs 89.
            LogUtil.e((millisUntilFinished/1000)+"秒后进行直播了");
        }
    }

}

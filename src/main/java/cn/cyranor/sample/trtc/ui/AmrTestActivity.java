/*
 * Runs a test screen where each button starts a live-streaming or calling flow once the user is
 * logged in. A click stores a mode in flag through checkLogin. If the user is already logged in,
 * checkLogin calls handlers at once. Otherwise it logs in first, either automatically with a
 * stored token (loginAT) or by hand with the typed ID (loginMT), and each successful login ends in
 * handlers. handlers reads flag to create and enter a room, open the room list, or launch the
 * anchor camera screen. Room IDs are derived from the current user ID, so every flow for one user
 * uses the same room number.
 */
package cn.cyranor.sample.trtc.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.trtc.AmrCallService;
import cn.cyranor.sample.ui.app.StartLiveRoomService;
import cn.cyranor.sample.ui.app.ui.CreateLiveRoomActivity;

import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.RoomManager;
import com.tencent.liteav.login.model.UserModel;

import java.util.List;

public class AmrTestActivity extends BaseActivity {
    /**
     * createRoom treats this RoomManager error code as success, so an existing room is entered
     * instead of being reported as a failure.
     */
    public static final int ERROR_ROOM_ID_EXIT = -1301;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_userId)
    EditText etUserId;
    /**
     * Mode chosen by the last click: 1 creates and enters the user's own room, 2 opens the room
     * list, 3 opens the anchor camera screen. -1, the initial value and the one item_1 sets,
     * matches no case in handlers, so that click only logs in and starts the call service.
     */
    private int flag = -1;

    @Override
    public int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // Pre-fills the input with the stored ID. checkLogin reads this field only when
        // ProfileManager has no stored user ID.
        etUserId.setText(ProfileManager.getInstance().getUserId());
        // Runs on every initView, so these fixed preference values overwrite whatever was stored
        // under the same keys.
        SPUtils.getInstance().put(Constant.SP_TOKEN, "YOUR_TOKEN");
        SPUtils.getInstance().put(Constant.SP_ID, "2");
        SPUtils.getInstance().put("SP_Aimoer", "demo");
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "测试");
    }

    /**
     * The companion binding class wires all eight IDs to this method. item_7 has no case below, so
     * a click on it falls through the switch.
     */
    @OnClick({R.id.item_1, R.id.item_2, R.id.item_22, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.item_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_1:
                checkLogin(-1);
                break;
            case R.id.item_2:
                // Camera and storage permission must be granted before login. On denial or
                // permanent refusal only a snackbar is shown, checkLogin is not reached, and flag
                // keeps its previous value.
                requestPermission(new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsList) {
                        checkLogin(1);
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsList) {
                        SnackBarUtils.showSnackBar(AmrTestActivity.this, "请同意授权");
                    }

                    @Override
                    public void onForbid(List<String> permissionsList) {
                        SnackBarUtils.showSnackBar(AmrTestActivity.this, "请同意授权");
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.item_22:
                requestPermission(new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsList) {
                        checkLogin(3);
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsList) {
                        SnackBarUtils.showSnackBar(AmrTestActivity.this, "请同意授权");
                    }

                    @Override
                    public void onForbid(List<String> permissionsList) {
                        SnackBarUtils.showSnackBar(AmrTestActivity.this, "请同意授权");
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.item_3:
                checkLogin(2);
                break;
            case R.id.item_4:
                AppUtils.openActivity(mContext, CreateLiveRoomActivity.class);
                break;

            case R.id.item_5:
                // Starts the live-room service and then passes startTime a fixed JSON response
                // string.
                StartLiveRoomService.start(mContext);
                StartLiveRoomService.startTime(mContext, "{\"code\":1,\"msg\":\"操作成功\",\"time\":\"1607055330\",\"data\":{\"id\":2,\"user_id\":2,\"type\":2,\"status\":1,\"room_id\":242457,\"room_name\":\"打算的三大\",\"owner_id\":2,\"owner_name\":\"demo_owner\",\"cover_url\":\"http:\\/\\/203.0.113.10:8082\\/uploads\\/20201204\\/8e360749a58966ff5f91065d4b01e183.jpg\",\"owner_avatar\":\"http:\\/\\/203.0.113.10:8082\\/uploads\\/20201203\\/913d3fe895ec46d09767489a508c5eab.jpg\",\"room_status\":1,\"member_count\":0,\"start_time\":1607056830,\"end_time\":0,\"reason\":\"\",\"live_type\":1,\"createtime\":1607054620,\"updatetime\":1607054620,\"deletetime\":null}}");
                break;
            case R.id.item_6:
                // Shrinks this activity's own window to 40% of the display size at half opacity; a
                // 1080x1920 display gives 432x768. The first flags assignment uses =, so it
                // replaces every window flag set before it, not just adds one.
                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不可聚集（无法获取焦点无法动态键盘）
                params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                params.width = (int) (display.getWidth() * 0.4);
                params.height = (int) (display.getHeight() * 0.4);
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                break;
        }
    }

    /**
     * 弹出全局View
     */
    public void showView(View view, int width, int height) {
        // Adds the view as a separate window through the system WindowManager. The window type is
        // TYPE_PHONE on API levels above N and TYPE_TOAST on N and below. The translucent pixel
        // format lets the area behind the view show through.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int type = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(type);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//不可聚集（无法获取焦点无法动态键盘）
        params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.width = width;
        params.height = height;
        params.format = PixelFormat.TRANSLUCENT;// 设置图片格式，效果为背景透明
        windowManager.addView(view, params);
    }


    /**
     * The mode is stored before any login starts, because the asynchronous login callbacks reach
     * handlers later and read it then; a second click before a callback replaces it. Order of
     * preference: already logged in goes straight to handlers, a stored ID goes to auto-login,
     * otherwise the typed ID is used, and empty input stops with a snackbar.
     */
    private void checkLogin(int flag) {
        this.flag = flag;
        if (!ProfileManager.getInstance().isLogin()) {
            String userId = ProfileManager.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                if (TextUtils.isEmpty(etUserId.getText().toString().trim())) {
                    SnackBarUtils.showSnackBar(this, "输入用户ID");
                    return;
                }
                userId = etUserId.getText().toString().trim();
                loginMT(userId);
                return;
            }
            //自动登录
            loginAT(userId);
        } else {
            handlers();
        }
    }

    /**
     * If the ID or the stored token is empty, or autoLogin fails, this falls back to loginMT with
     * the same ID, so a stale token costs one more login round trip. The ID also serves as phone
     * and display name.
     */
    private void loginAT(String userId) {
        String token = ProfileManager.getInstance().getToken();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            loginMT(userId);
            return;
        }
        String phone = userId;
        UserModel userModel = new UserModel();
        userModel.userAvatar = getAvatarUrl(userId);
        userModel.phone = phone;
        userModel.userId = userId;
        userModel.userName = phone;
        ProfileManager.getInstance().autoLogin(userModel, token, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                handlers();

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                loginMT(userId);
            }
        });
    }

    /**
     * Logs in with an empty password, using the ID as user ID, phone and name. On failure only a
     * snackbar with the code and message is shown; flag stays set, so clicking again retries the
     * same mode.
     */
    private void loginMT(String phone) {
        UserModel userModel = new UserModel();
        userModel.userAvatar = getAvatarUrl(phone);
        userModel.phone = phone;
        userModel.userId = phone;
        userModel.userName = phone;
        String password = "";
        ProfileManager.getInstance().login(userModel, password, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                handlers();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                SnackBarUtils.showSnackBar(AmrTestActivity.this, "登录失败:code=" + errorCode + ",msg=" + errorMsg);
            }
        });
    }

    /**
     * The call service and SDK app ID are set up on every successful login, before any room work,
     * because createRoom and the anchor screen rely on RoomManager being initialised.
     */
    private void handlers() {
        AmrCallService.start(this);
        RoomManager.getInstance().initSdkAppId(AmrCallService.SDK_APP_ID);
        switch (flag) {
            case 1:
                createRoom();
                break;
            case 2:
                AppUtils.openActivity(mContext, AmrRoomListActivity.class);
                break;
            case 3:
                // The anchor screen gets the user-derived room ID as both group ID and title
                // suffix. The CDN option comes from preferences and defaults to false.
                Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                intent.putExtra("room_title", "测试2房间" + getRoomId());
                intent.putExtra("group_id", getRoomId());
                intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));

                intent.putExtra("pusher_id", ProfileManager.getInstance().getUserId());
                intent.putExtra("pusher_name", "主播名称" + ProfileManager.getInstance().getUserId());
                intent.putExtra("cover_pic", getAvatarUrl(ProfileManager.getInstance().getUserId()));
                intent.putExtra("pusher_avatar", getAvatarUrl(ProfileManager.getInstance().getUserId()));
                startActivity(intent);
                break;
        }
    }

    /**
     * 创建一个房间
     */
    private void createRoom() {
        // Two steps: the room is first registered through RoomManager, and only on success does
        // enterRoom create it in TRTCLiveRoom. When the room already exists (ERROR_ROOM_ID_EXIT),
        // onSuccess is called directly, so the user still enters their own room.
        RoomManager.getInstance().createRoom(getRoomId(), "liveRoom", new RoomManager.ActionCallback() {
            @Override
            public void onSuccess() {
                enterRoom();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (errorCode == ERROR_ROOM_ID_EXIT) {
                    onSuccess();
                    return;
                }
                ToastUtils.showLong("创建房间失败[" + errorCode + "]:" + errorMsg);
            }
        });
    }

    /**
     * Requires a logged-in user, because a null user ID makes hashCode() throw. Masking with
     * 0x7fffffff clears the sign bit so the ID is never negative. For example, a hash of -5
     * (0xFFFFFFFB) becomes 0x7FFFFFFB = 2147483643, and the ID "2" hashes to 50, which stays 50.
     */
    private int getRoomId() {
        int hashCode = ProfileManager.getInstance().getUserId().hashCode();
        int roomId = 0x7fffffff & hashCode;
        return roomId;
    }


    /**
     * Uses the same derived ID that createRoom registered, so both steps refer to one room. A
     * callback code of 0 means success; any other code is logged and shown with the SDK message.
     */
    protected void enterRoom() {
        TRTCLiveRoomDef.TRTCCreateRoomParam createRoomParam = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        createRoomParam.roomName = "测试房间" + getRoomId();
        createRoomParam.coverUrl = getAvatarUrl(ProfileManager.getInstance().getUserId());
        TRTCLiveRoom.sharedInstance(this).createRoom(getRoomId(), createRoomParam, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    ToastUtils.showLong("创建房间成功，房间号：[" + getRoomId() + "]:");
                } else {
                    Log.w("TAG", String.format("创建直播间错误, code=%s,error=%s", code, msg));
                    ToastUtils.showLong(getString(R.string.trtcliveroom_error_create_live_room, msg));
                }
            }
        });
    }

    /**
     * Returns null for an empty ID; for any non-empty ID it returns the same fixed image URL.
     */
    private String getAvatarUrl(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        byte[] bytes = userId.getBytes();
        int value = bytes[bytes.length - 1] % 10;
        return "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606457833814&di=96c6a9e6c3e6a91fe4c3cb591a763743&imgtype=0&src=http%3A%2F%2Fimg.mp.itc.cn%2Fupload%2F20170406%2F2d85d98040044273aefcd09a9a020daf_th.jpeg";
    }
}

/*
 * Hosts a web page in a SuperWebX5 view and bridges its JavaScript to native features: the page
 * sends JSON messages with an "action" field, and getJSData2Android dispatches each one to
 * user-info storage, live-room entry, sharing, authorization, app exit or image upload. Results go
 * back to the page through the JavaScript function callByAndroidParam, either directly with
 * sendAndroidData2JS or by posting an EventBus event with code 16, which onEventBusResult forwards
 * on the main thread; other event codes close a live room, report an audience exit, prompt a
 * scheduled start or ask for a new login. The page-driven live-room paths (centerLiveRoom and
 * exitGoodsDetail) request runtime permissions, log in through TCHelper.login4TC, then wait one
 * second on RxTimer before opening an anchor or audience activity. Image upload is a chain of
 * calls: permission request, picker dialog, onActivityResult, compression, multipart upload, then
 * an uploadImage reply to the page.
 */
package cn.cyranor.sample.ui.app.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.constant.SwapData;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppManager;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.trtc.TCHelper;
import cn.cyranor.sample.trtc.ui.AmrTCAudienceActivity;
import cn.cyranor.sample.trtc.ui.AmrTCCameraAnchorActivity;
import cn.cyranor.sample.ui.app.StartLiveRoomService;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;
import cn.cyranor.sample.ui.app.beans.UploadFileBean;
import cn.cyranor.sample.ui.web.QuickCallJsUtil;
import cn.cyranor.sample.ui.web.beans.CommonBean;
import cn.cyranor.sample.weight.webx5.AndroidInterface;
import cn.cyranor.sample.weight.webx5.OnJavaScriptInterface;
import cn.cyranor.sample.weight.webx5.OnPageFinishedInterface;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aimoer.shop.UmengUtil;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides JavaScript messages, the fragment reacts to EventBus MessageEvents in onEventBusResult,
 * so any class that posts code 16 with a JSON string can push a reply into the page.
 */
@BindEventBus
public class LiveShareFragment extends SuperWebX5Fragment {
    /**
     * Request code used by both picker launches in showSelectPhoto and checked in
     * onActivityResult; the two must stay equal for a picked image to reach resetImage.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Handler bound to the main looper; callAndroid posts through it so that dispatch, dialogs and
     * activity starts in getJSData2Android run on the main thread whatever thread the call arrived
     * on.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * Creates a fragment and attaches the bundle as its arguments only when one is given, so a
     * null extra leaves the arguments unset.
     */
    public static final LiveShareFragment getInstance(Bundle extra) {
        LiveShareFragment mInstance = new LiveShareFragment();
        if (null != extra) {
            mInstance.setArguments(extra);
        }
        return mInstance;
    }

    /**
     * The superclass is set up first because mSuperWebX5 is read right after; viewRoot must be a
     * LinearLayout or the cast below throws ClassCastException.
     */
    @Override
    public void initView(View viewRoot) {
        //挂载添加
        super.initView(viewRoot);
        LinearLayout mLyContainer = (LinearLayout) viewRoot;
        // Inflates the web view layout with attachToRoot true, so it is added to the container
        // here and must not be added again.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_common_webview, mLyContainer, true);
        //H5 主动调用 Android 代码
        LogUtil.i("add android:" + mSuperWebX5);
        // When mSuperWebX5 is null no JavaScript object is registered, and page messages cannot
        // reach getJSData2Android through this route.
        if (mSuperWebX5 != null) {
            // Exposes an AndroidInterface under the name "android" to page script; each message it
            // passes on through callAndroid goes straight to getJSData2Android, without going
            // through the deliver Handler.
            mSuperWebX5.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mSuperWebX5, getActivity(), new OnJavaScriptInterface() {
                @Override
                public void callAndroid(String msg) {
                    getJSData2Android(msg);
                }
            }));
        }

        // Runs after each page load and collects the stored token, user id and a user name read
        // under the literal key "SP_Aimoer" into a map keyed token, user_id and user_name; missing
        // values default to the empty string.
        setmOnPageFinishedInterface(new OnPageFinishedInterface() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //Token
                String token = SPUtils.getInstance().getString(Constant.SP_TOKEN, "");
                //UserID
                String S_user_id = SPUtils.getInstance().getString(Constant.SP_ID, "");
                //UserName
                String S_user_name = SPUtils.getInstance().getString("SP_Aimoer", "");
                Map<String, String> nameValueMap = new HashMap<>();
                nameValueMap.put("token", token);
                nameValueMap.put("user_id", S_user_id);
                nameValueMap.put("user_name", S_user_name);
            }
        });
    }

    //H5联调 部分回调必须放入到主事件中才能正常调用！
    @JavascriptInterface
    public void callAndroid(final String msg) {
        // Posting defers dispatch to the main-thread message queue, so callAndroid returns to its
        // caller at once and getJSData2Android runs later with the captured msg.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                getJSData2Android(msg);
            }
        });

    }

    /**
     * Parses the message as a JSON object and switches on its "action" string against the
     * QuickCallJsUtil action constants; an unknown action falls to default and does nothing. A
     * getUserInfo message needs only the action, whereas save, live-room, goods-detail and share
     * actions read a nested "data" object and fail with JSONException if it is absent.
     */
    private void getJSData2Android(String jsonStr) {
        LogUtil.d("JS发送的命令：" + jsonStr);
        try {
            JSONObject finalObj = new JSONObject(jsonStr);
            // getString throws JSONException when "action" is missing or the text is not a JSON
            // object; the outer catch prints it, so such a message gets no reply.
            String action = finalObj.getString("action");
            switch (action) {
                // Reads five stored user fields, each defaulting to the empty string, and returns
                // all five keys to the page in both outcomes; only the token decides the result
                // code.
                case QuickCallJsUtil.ACTION_2_APP_getUserInfo: {
                    //Token
                    String token = SPUtils.getInstance().getString(Constant.SP_TOKEN, "");
                    //UserID
                    String S_user_id = SPUtils.getInstance().getString(Constant.SP_ID, "");
                    //UserName
                    String S_user_name = SPUtils.getInstance().getString(Constant.SP_NAME, "");
                    //UserAvatar
                    String S_Avatar = SPUtils.getInstance().getString(Constant.SP_AVATAR, "");
                    //UserPhone
                    String S_Phone = SPUtils.getInstance().getString(Constant.SP_PHONE, "");

                    Map<String, String> nameValueMap = new HashMap<>();
                    nameValueMap.put("token", token);
                    nameValueMap.put("user_id", S_user_id);
                    nameValueMap.put("user_name", S_user_name);
                    nameValueMap.put("avatar", S_Avatar);
                    nameValueMap.put("mobile", S_Phone);

                    // An empty or missing token yields code -1, any other token code 0; for
                    // example, after cleanUserInfo has cleared the store the page receives -1
                    // together with the empty fields.
                    if (TextUtils.isEmpty(token)) {
                        sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_getUserInfo, -1, nameValueMap, "获取信息为空");
                    } else {
                        sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, nameValueMap, "获取信息成功");
                    }
                    break;
                }

                // Stores token, user_id, nickname, avatar and mobile from "data" in that order;
                // getString throws on the first missing key, leaving the keys before it written
                // and the rest unchanged.
                case QuickCallJsUtil.ACTION_2_APP_saveUserInfo: {
                    //保存
                    JSONObject jsonObject = finalObj.getJSONObject("data");
                    SPUtils.getInstance().put(Constant.SP_TOKEN, jsonObject.getString("token"));
                    SPUtils.getInstance().put(Constant.SP_ID, jsonObject.getString("user_id"));
                    // The page's "nickname" is kept under Constant.SP_NAME, which getUserInfo
                    // later returns as "user_name".
                    SPUtils.getInstance().put(Constant.SP_NAME, jsonObject.getString("nickname"));
                    SPUtils.getInstance().put(Constant.SP_AVATAR, jsonObject.getString("avatar"));
                    SPUtils.getInstance().put(Constant.SP_PHONE, jsonObject.getString("mobile"));
                    break;
                }

                // clear() wipes the whole default SPUtils store, not just the user keys, so values
                // such as the "use_cdn_play" flag read in the live paths fall back to their
                // defaults too.
                case QuickCallJsUtil.ACTION_2_APP_cleanUserInfo:
                    SPUtils.getInstance().clear();
                    //登出
                    ProfileManager.getInstance().logout(null);
                    break;

                // Live-room entry: asks for camera, storage-write and audio permissions, logs in
                // through TCHelper, then compares the room's owner_id with the stored user id to
                // choose between the anchor flow and the audience flow.
                case QuickCallJsUtil.ACTION_2_APP_centerLiveRoom:
                    //打开直播间
                    requestPermission(new OnPermissionsResult() {
                        @Override
                        public void onAllow(List<String> permissionsGranted) {
                            // Login starts only after every requested permission was granted;
                            // finalObj is captured here and its "data" object is read only once
                            // login succeeds, so a missing "data" is caught below rather than in
                            // the outer catch.
                            TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        JSONObject dataObj = finalObj.getJSONObject("data");

                                        //UserID
                                        String S_user_id = SPUtils.getInstance().getString(Constant.SP_ID, "");
                                        //判断主播
                                        if (dataObj.getString("owner_id").equals(S_user_id)) {
                                            // A new dialog per request; setCancelable(false) stops
                                            // back presses and outside taps from closing it, so
                                            // one of its two buttons must be chosen.
                                            StartLiveDialogFragment dialogFragment = new StartLiveDialogFragment();
                                            dialogFragment.setCancelable(false);
                                            dialogFragment.setMessage("开始直播后，不可中途中断直播，确定开始吗？");
                                            if (dialogFragment.isAdded()) {
                                                dialogFragment.dismiss();
                                                return;
                                            }

                                            // Confirming dismisses the dialog and, after a
                                            // one-second RxTimer delay, marks the room as live on
                                            // the server and opens the anchor screen; the negative
                                            // button only dismisses.
                                            dialogFragment.setPositiveClickListener(() -> {
                                                dialogFragment.dismiss();

                                                RxTimer.getInstance().timer(1000L, l -> {
                                                    try {
                                                        //请求开启直播
                                                        requestCreateLiveRoom(dataObj.getString("id"));

                                                        Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                                                        intent.putExtra("room_title", dataObj.getString("room_name"));
                                                        // room_id arrives as a string and is parsed to an
                                                        // int extra, e.g. "1024" becomes 1024; a non-numeric
                                                        // or out-of-range value throws
                                                        // NumberFormatException, caught below, and nothing
                                                        // is opened.
                                                        intent.putExtra("group_id", Integer.parseInt(dataObj.getString("room_id")));
                                                        intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                        intent.putExtra("pusher_id", dataObj.getString("owner_id"));
                                                        intent.putExtra("pusher_name", dataObj.getString("owner_name"));
                                                        intent.putExtra("cover_pic", dataObj.getString("cover_url"));
                                                        intent.putExtra("pusher_avatar", dataObj.getString("owner_avatar"));
                                                        intent.putExtra("M_ID", dataObj.getString("id"));
                                                        // The anchor receives room_status as the int 2, the
                                                        // same value requestCreateLiveRoom sends to the
                                                        // server as the string "2".
                                                        intent.putExtra("room_status", 2);
                                                        // The full data object also travels as JSON text
                                                        // under M_JSON, alongside the individual extras.
                                                        intent.putExtra("M_JSON", dataObj.toString());
                                                        startActivity(intent);
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                });

                                            });
                                            dialogFragment.setNegativeClickListener(() -> {
                                                dialogFragment.dismiss();
                                            });
                                            // Shown through the activity's platform
                                            // FragmentManager under the tag
                                            // "StartLiveDialogFragment"; getActivity() must still
                                            // be non-null when the login callback arrives.
                                            dialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");

                                        } else {
                                            // Viewers skip the confirmation and, after the same
                                            // one-second delay, open the audience screen with no
                                            // server status change.
                                            RxTimer.getInstance().timer(1000L, l -> {
                                                try {
                                                    Intent intent = new Intent(mContext, AmrTCAudienceActivity.class);
                                                    intent.putExtra("room_title", dataObj.getString("room_name"));
                                                    intent.putExtra("group_id", Integer.parseInt(dataObj.getString("room_id")));
                                                    intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                    intent.putExtra("pusher_id", dataObj.getString("owner_id"));
                                                    intent.putExtra("pusher_name", dataObj.getString("owner_name"));
                                                    intent.putExtra("cover_pic", dataObj.getString("cover_url"));
                                                    intent.putExtra("pusher_avatar", dataObj.getString("owner_avatar"));
                                                    intent.putExtra("M_ID", dataObj.getString("id"));
                                                    // Unlike the anchor path, room_status is forwarded
                                                    // as the string taken from the data object.
                                                    intent.putExtra("room_status", dataObj.getString("room_status"));
                                                    intent.putExtra("M_JSON", dataObj.toString());
                                                    startActivity(intent);
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                            });
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String errorMsg) {
                                    // On login failure the page gets a getUserInfo reply with code
                                    // 0 and null data through event 16, not an error code.
                                    EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                                }
                            });
                        }

                        @Override
                        public void onNoAllow(List<String> permissionsFailure) {
                            // Denied permissions stop the flow with only a snackbar prompting the
                            // user to grant them; onForbid, for permanently denied ones, does the
                            // same.
                            SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                        }

                        @Override
                        public void onForbid(List<String> permissionsFailureForever) {
                            SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    break;

                // Creating a room makes no permission request here; after a successful login it
                // only opens CreateLiveRoomActivity.
                case QuickCallJsUtil.ACTION_2_APP_createLiveRoom:
                    TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {

                        @Override
                        public void onSuccess() {
                            AppUtils.openActivity(mContext, CreateLiveRoomActivity.class);
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            // A failed login is logged with its code and message, the page gets
                            // the same getUserInfo reply as in the other login paths, and a
                            // snackbar asks the user to retry.
                            LogUtil.e("--login4TC--code:" + code + "--msg:" + errorMsg);
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                            SnackBarUtils.showSnackBar(getActivity(), "创建直播间失败，请重试", 0xFFFEC005);
                        }
                    });
                    break;

                // Returning from a goods page reopens the live room only when the page's room_id
                // matches the room cached in SwapData.SD_LIVE_DATA_LAST; otherwise the web view
                // reloads getUrl().
                case QuickCallJsUtil.ACTION_2_APP_exitGoodsDetail: {
                    //回到直播
                    String roomID = finalObj.getJSONObject("data").getString("room_id");
                    LogUtil.d("回到直播：roomID：" + roomID + ",SwapData:" + SwapData.SD_LIVE_DATA_LAST);
                    // Either value empty means there is no room to go back to; this break leaves
                    // the whole switch, not just the if.
                    if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(SwapData.SD_LIVE_DATA_LAST)) {
                        //直播链接地址
                        mSuperWebX5.getLoader().loadUrl(getUrl());
                        break;
                    }

                    // The cached JSON is parsed before permissions are requested, so a malformed
                    // cache throws JSONException here and ends dispatch; dataObj is effectively
                    // final and is captured by the callbacks below.
                    JSONObject dataObj = new JSONObject(SwapData.SD_LIVE_DATA_LAST);
                    // For example, page room_id "15" with cached room_id "16" reloads the page
                    // instead of reopening the room.
                    if (!roomID.equals(dataObj.getString("room_id"))) {
                        mSuperWebX5.getLoader().loadUrl(getUrl());
                        break;
                    }

                    // Same login and owner check as the centerLiveRoom case but driven by the
                    // cached room data; this request lists the camera and storage-write
                    // permissions only.
                    requestPermission(new OnPermissionsResult() {
                        @Override
                        public void onAllow(List<String> permissionsGranted) {
                            TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        //UserID
                                        String S_user_id = SPUtils.getInstance().getString(Constant.SP_ID, "");
                                        //判断主播
                                        if (dataObj.getString("owner_id").equals(S_user_id)) {
                                            StartLiveDialogFragment dialogFragment = new StartLiveDialogFragment();
                                            dialogFragment.setCancelable(false);
                                            dialogFragment.setMessage("开始直播后，不可中途中断直播，确定开始吗？");
                                            if (dialogFragment.isAdded()) {
                                                dialogFragment.dismiss();
                                                return;
                                            }

                                            dialogFragment.setPositiveClickListener(() -> {
                                                dialogFragment.dismiss();

                                                RxTimer.getInstance().timer(1000L, l -> {
                                                    try {
                                                        //请求开启直播
                                                        requestCreateLiveRoom(dataObj.getString("id"));

                                                        Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                                                        intent.putExtra("room_title", dataObj.getString("room_name"));
                                                        intent.putExtra("group_id", Integer.parseInt(dataObj.getString("room_id")));
                                                        intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                        intent.putExtra("pusher_id", dataObj.getString("owner_id"));
                                                        intent.putExtra("pusher_name", dataObj.getString("owner_name"));
                                                        intent.putExtra("cover_pic", dataObj.getString("cover_url"));
                                                        intent.putExtra("pusher_avatar", dataObj.getString("owner_avatar"));
                                                        intent.putExtra("M_ID", dataObj.getString("id"));
                                                        // This anchor intent carries no room_status extra,
                                                        // unlike the centerLiveRoom path.
                                                        intent.putExtra("M_JSON", dataObj.toString());
                                                        startActivity(intent);
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                });

                                            });
                                            dialogFragment.setNegativeClickListener(() -> {
                                                dialogFragment.dismiss();
                                            });
                                            dialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");

                                        } else {
                                            // Written as an anonymous RxTimer.RxAction rather than
                                            // a lambda; it opens the audience screen like the
                                            // audience branch above, except that no room_status
                                            // extra is sent.
                                            RxTimer.getInstance().timer(1000L, new RxTimer.RxAction() {
                                                @Override
                                                public void action(long number) {
                                                    try {
                                                        Intent intent = new Intent(mContext, AmrTCAudienceActivity.class);
                                                        intent.putExtra("room_title", dataObj.getString("room_name"));
                                                        intent.putExtra("group_id", Integer.parseInt(dataObj.getString("room_id")));
                                                        intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                        intent.putExtra("pusher_id", dataObj.getString("owner_id"));
                                                        intent.putExtra("pusher_name", dataObj.getString("owner_name"));
                                                        intent.putExtra("cover_pic", dataObj.getString("cover_url"));
                                                        intent.putExtra("pusher_avatar", dataObj.getString("owner_avatar"));
                                                        intent.putExtra("M_ID", dataObj.getString("id"));
                                                        intent.putExtra("M_JSON", dataObj.toString());
                                                        startActivity(intent);
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String errorMsg) {
                                    EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                                }
                            });
                        }

                        @Override
                        public void onNoAllow(List<String> permissionsFailure) {
                            SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                        }

                        @Override
                        public void onForbid(List<String> permissionsFailureForever) {
                            SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                }

                // Reads webUrl, goodsUrl, title and description from "data"; any missing key
                // throws before permissions are requested, so nothing is shared.
                case QuickCallJsUtil.ACTION_2_APP_shareWebUrl: {
                    //分享 URL
                    JSONObject jsonObject = finalObj.getJSONObject("data");
                    final String webUrl = jsonObject.getString("webUrl");
                    final String goodsUrl = jsonObject.getString("goodsUrl");
                    final String title = jsonObject.getString("title");
                    final String description = jsonObject.getString("description");

                    // Logs the activity currently tracked by AppManager, the same kind of lookup
                    // later used to host the share.
                    LogUtil.e(AppManager.getAppManager().currentActivity().getLocalClassName());
                    LogUtil.e(AppManager.getAppManager().currentActivity().toString());

                    //request permission
                    requestPermission(new OnPermissionsResult() {
                        @Override
                        public void onAllow(List<String> permissionsGranted) {
                            // The share is hosted by AppManager's current activity at the moment
                            // permission is granted, not by this fragment's activity; every
                            // listener callback only logs, so the page is not told how the share
                            // ended.
                            UmengUtil.shareUrl(AppManager.getAppManager().currentActivity(), webUrl, goodsUrl, title, description, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onStart");
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onResult");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    LogUtil.e("--onError");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onCancel");
                                }
                            });
                        }

                        // Denied storage permissions end the share silently, with no snackbar and
                        // no reply to the page.
                        @Override
                        public void onNoAllow(List<String> permissionsFailure) {

                        }

                        @Override
                        public void onForbid(List<String> permissionsFailureForever) {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                }

                case QuickCallJsUtil.ACTION_2_APP_shareImageUrl: {
                    //分享 Image
                    JSONObject imageJsonObject = finalObj.getJSONObject("data");
                    final String imageUrl = imageJsonObject.getString("ImageUrl");
                    final String imageTitle = imageJsonObject.getString("title");

                    LogUtil.e(AppManager.getAppManager().currentActivity().getLocalClassName());

                    //request permission
                    requestPermission(new OnPermissionsResult() {
                        @Override
                        public void onAllow(List<String> permissionsGranted) {
                            // Outcomes are only logged, as with URL sharing.
                            UmengUtil.shareImage(AppManager.getAppManager().currentActivity(), imageUrl, imageTitle, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onStart");
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onResult");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    LogUtil.e("--onError");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    LogUtil.e("--onCancel");
                                }
                            });
                        }

                        @Override
                        public void onNoAllow(List<String> permissionsFailure) {

                        }

                        @Override
                        public void onForbid(List<String> permissionsFailureForever) {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                }

                // Finishes every activity tracked by AppManager and then this fragment's own
                // activity.
                case QuickCallJsUtil.ACTION_2_APP_exit:
                    //退出 APP
                    AppManager.getAppManager().finishAllActivity();
                    getActivity().finish();
                    break;

                case QuickCallJsUtil.ACTION_2_APP_weChatLogin:
                    //微信登录
                    loginForWeChat();
                    break;

                case QuickCallJsUtil.ACTION_2_APP_uploadImage:
                    //上传文件
                    uploadFileSelect();
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            // Only JSONException is caught; it is printed and the page receives no reply. Other
            // exception types thrown directly in this method are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * 登录，并获取用户信息
     */
    private void loginForWeChat() {
        // Starts authorization through UmengUtil on this fragment's activity; every outcome is
        // reported to the page through event 16 with the weChatLogin action, so the page has to
        // wait for callByAndroidParam rather than a return value.
        UmengUtil.loginForWeChat(getActivity(), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.d("--loginForWeChat--onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil.d("--loginForWeChat--onComplete");
                // Map.get returns null for any key the result lacks, and such nulls are placed in
                // the reply map unchanged.
                String iconUrl = map.get("profile_image_url");
                String name = map.get("screen_name");
                String openID = map.get("openid");
                String unionID = map.get("unionid");
                LogUtil.d("--结果：" + iconUrl + "--" + name + "--" + openID + "--" + unionID);
                Map<String, String> nameValueMap = new HashMap<>();
                nameValueMap.put("iconurl", iconUrl);
                nameValueMap.put("name", name);
                nameValueMap.put("openid", openID);
                nameValueMap.put("unionid", unionID);
                // Success replies with code 0 and the four fields under the keys iconurl, name,
                // openid and unionid; error and cancel below reply with code -1 and null data.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, 0, nameValueMap, "微信授权成功"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.d("--loginForWeChat--onError");
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, -1, null, "微信授权失败"));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.d("--loginForWeChat--onCancel");
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, -1, null, "取消微信授权"));
            }
        });
    }

    //Android 主动调用 H5 代码
    //callByAndroidParam({msg:{},action:"",code}) H5 调用的方法名:@param data 基本类型或者可以转成Json的复杂数据类型
    private void sendAndroidData2JS(String action, int code, Object data, String msg) {
        // Builds the reply JSON with QuickCallJsUtil.getJson from action, code, data and msg and
        // calls the page function callByAndroidParam with it; mSuperWebX5 is dereferenced without
        // a check, so callers need the web view to exist.
        mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", QuickCallJsUtil.getJson(action, code, data, msg));
    }

    /**
     * Delivered on the main thread, so background callbacks (login, upload, authorization) hand
     * their replies to the page here; each code expects its own payload: 16 a ready JSON string,
     * 17 a live id, 19 a CreateRoomBean. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        if (null == event) {
            return;
        }

        switch (event.getCode()) {
            case 16:
                //发送数据给 H5：callByAndroidParam({msg:{},action:"",code}) H5 调用的方法名:@param data 基本类型或者可以转成Json的复杂数据类型
                mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", event.getData().toString());
                break;

            case 17:
                //关闭直播
                LogUtil.e("--销毁直播间：" + System.currentTimeMillis());
                //修改直播状态
                requestDestroyLiveRoom(event.getData().toString());
                sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_destroyLiveRoom, 0, null, "销毁直播间");
                // Stops StartLiveRoomService after the page has been told the room is destroyed.
                StartLiveRoomService.stop(mContext);
                break;

            case 18:
                //观众退出直播间
                sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_exitLiveRoom, 0, null, "观众退出直播间");
                break;

            case 19:
                // The cast assumes code 19 carries a CreateRoomBean, otherwise ClassCastException
                // is thrown; the message embeds its room name, e.g. room "A" gives a prompt naming
                // 【A】.
                CreateRoomBean mCreateRoomBean = (CreateRoomBean) event.getData();
                String message = "您创建的【" + mCreateRoomBean.getData().getRoom_name() + "】直播间已到预约时间，现在就去开播吧！";
                //弹窗提示 开始直播
                showStartLiveDialog(false, message, mCreateRoomBean);

                break;

            case 21:
                //打开登录界面
                showLogin();
                break;

            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable start-live prompt whose positive button dismisses it and calls
     * startLive. With needConfirm true only the positive listener is set and the tag is
     * "ExitConfirmDialogFragment"; with false a negative listener that only dismisses is added and
     * the tag is "StartLiveDialogFragment". needConfirm is a Boolean, so passing null throws on
     * unboxing.
     */
    public void showStartLiveDialog(Boolean needConfirm, String message, CreateRoomBean mCreateRoomBean) {
        StartLiveDialogFragment dialogFragment = new StartLiveDialogFragment();
        dialogFragment.setCancelable(false);
        dialogFragment.setMessage(message);
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            return;
        }
        if (needConfirm) {
            dialogFragment.setPositiveClickListener(new StartLiveDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    dialogFragment.dismiss();
                    startLive(mCreateRoomBean);
                }
            });
            dialogFragment.show(getActivity().getFragmentManager(), "ExitConfirmDialogFragment");
        } else {
            dialogFragment.setPositiveClickListener(new StartLiveDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    dialogFragment.dismiss();
                    startLive(mCreateRoomBean);
                }
            });
            dialogFragment.setNegativeClickListener(new StartLiveDialogFragment.NegativeClickListener() {
                @Override
                public void onClick() {
                    dialogFragment.dismiss();
                }
            });
            dialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");
        }
    }

    /**
     * 修改直播状态
     */
    public void requestDestroyLiveRoom(String live_id) {
        //判断网络状态
        if (!NetworkUtils.isConnected()) {
            // Offline: shows a snackbar and sends nothing, so the server status stays as it was.
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // Posts live_id with status "3"; requestCreateLiveRoom uses the same RequestAPI method
        // with status "2", so the two differ only in that value.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("live_id", live_id);
        dataMap.put("status", "3");
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestDestroyLiveRoom(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CommonBean>() {
                    // Errors go to ExceptionUtils and success needs no handling; neither outcome
                    // is reported to the page.
                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                    }
                }));
    }

    /**
     * 修改直播状态
     */
    public void requestCreateLiveRoom(String live_id) {
        //判断网络状态
        if (!NetworkUtils.isConnected()) {
            // Same offline guard as requestDestroyLiveRoom; the caller's activity start is not
            // affected by it.
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("live_id", live_id);
        // Status "2" matches the room_status the anchor activity receives in the centerLiveRoom
        // path.
        dataMap.put("status", "2");
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestDestroyLiveRoom(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CommonBean>() {
                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                    }
                }));
    }

    /**
     * Returns at once while TCHelper.isLiveing is set, so a second start during a broadcast does
     * nothing; otherwise logs in and opens the anchor screen after a one-second delay.
     */
    private void startLive(CreateRoomBean data) {
        if (TCHelper.isLiveing) {
            return;
        }

        TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                RxTimer.getInstance().timer(1000L, l -> {
                    Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                    intent.putExtra("room_title", data.getData().getRoom_name());
                    // group_id comes from the bean directly rather than being parsed from a string
                    // as in the JSON paths; no status update is sent and no room_status, M_ID or
                    // M_JSON extras are added.
                    intent.putExtra("group_id", data.getData().getRoom_id());
                    intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                    intent.putExtra("pusher_id", data.getData().getOwner_id());
                    intent.putExtra("pusher_name", data.getData().getOwner_name());
                    intent.putExtra("cover_pic", data.getData().getCover_url());
                    intent.putExtra("pusher_avatar", data.getData().getOwner_avatar());
                    startActivity(intent);
                });
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // Login failure is reported like the other login paths: a getUserInfo reply with
                // code 0 and null data.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
            }
        });
    }

    /**
     * 打开登录界面
     */
    private void showLogin() {
        //提示
        MessageDialog.show(((AppCompatActivity) AppManager.getAppManager().currentActivity()), "提示", "登录过期，请重新登录", "确定").setOnOkButtonClickListener(new OnDialogButtonClickListener() {

            // The dialog is hosted by AppManager's current activity cast to AppCompatActivity,
            // which throws ClassCastException if that activity is of another type.
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Confirming asks the page to show its login through a toLogin reply on event 16,
                // then dismisses the dialog.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_toLogin, 0, null, "重新登录"));
                baseDialog.doDismiss();
                return true;
            }
        });
    }

    /**
     * 上传文件 Start
     */
    private void uploadFileSelect() {
        // Camera and storage-write permissions must both be granted before the picker dialog
        // opens; denial only shows a snackbar and the page gets no uploadImage reply.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                showSelectPhoto();
            }

            @Override
            public void onNoAllow(List<String> permissionsFailure) {
                SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
            }

            @Override
            public void onForbid(List<String> permissionsFailureForever) {
                SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 选择拍照或相册
     */
    private void showSelectPhoto() {
        // Lists the items of R.array.select_item_photo; position 0 opens ImageGridActivity with
        // "TAKE" set to true, any other position opens it without that extra. Both set single
        // selection without cropping on the shared ImagePicker instance and both use
        // REQUEST_CODE_SELECT.
        new MaterialDialog.Builder(mContext)
                .title("选择")
                .items(R.array.select_item_photo)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            //拍照
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setCrop(false);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } else {
                            //单选
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setCrop(false);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        }
                    }
                }).show();
    }

    /**
     * Latest picker result, kept on the fragment after onActivityResult; only its first item is
     * uploaded.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on ImagePicker's item result code with data present and on
        // REQUEST_CODE_SELECT; any other result is passed to the superclass only.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // Only the first image is used, matching the single-selection mode set in
                    // showSelectPhoto; a null or empty list uploads nothing.
                    resetImage(images.get(0).path);
                }
            }
        }
    }

    /**
     * 压缩后上传图片
     */
    private void resetImage(String uploadSrc) {
        //2M
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2 * 1024 * 1024)
                .setMaxPixel(1024)
                .create();
        // The config caps output at 2 * 1024 * 1024 = 2,097,152 bytes and passes 1024 to
        // setMaxPixel; the compressor works against this fragment's activity.
        CompressImageUtil compressImageUtil = new CompressImageUtil(getActivity(), config);
        compressImageUtil.compress(uploadSrc, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                //压缩成功
                //上传图片
                requestUploadFile(new File(imgPath));
            }

            // A failed compression still uploads, using the path the listener reports, so an
            // upload follows in both outcomes.
            @Override
            public void onCompressFailed(String imgPath, String msg) {
                //压缩失败
                //上传图片
                requestUploadFile(new File(imgPath));
            }
        });
    }

    /**
     * 上传图片
     */
    public void requestUploadFile(File file) {
        //判断网络状态
        if (!NetworkUtils.isConnected()) {
            // Offline shows a snackbar and skips the upload without notifying the page.
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // The compressed file becomes a single multipart part, sent as a list.
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(file);
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestUploadFile(partList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<UploadFileBean>() {
                    @Override
                    public void onNext(UploadFileBean result) {
                        // Success requires server code 1 and non-null data; the page then gets
                        // code 0 with the file URL as data, otherwise code -1 with an empty
                        // string, both through event 16 and with the server message in a snackbar.
                        if (1 == result.getCode() && result.getData() != null) {
                            //通知 H5 上传结果
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_uploadImage, 0, result.getData().getUrl(), "上传成功"));
                            SnackBarUtils.showSnackBar(getActivity(), result.getMsg(), 0xFF4CB04E);
                        } else {
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_uploadImage, -1, "", "上传失败"));
                            SnackBarUtils.showSnackBar(getActivity(), result.getMsg(), 0xFFF44336);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport or parse errors go only to ExceptionUtils; the page gets no
                        // uploadImage reply in this case.
                        ExceptionUtils.handleException(throwable);
                    }
                }));
    }

    /**
     * 创建上传用的 Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        // Wraps the one file in a form-data part named "file" with the file's own name and the
        // media type image/jpeg whatever its actual format; the returned list holds exactly one
        // part.
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        parts.add(part);

        return parts;
    }
    /*********************** 上传文件 End **************************/
}

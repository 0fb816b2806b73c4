/*
 * Hosts a web page in an X5 WebView and acts as the native end of a JSON message bridge with it.
 * Page messages are JSON strings with an action field. They arrive either through the
 * AndroidInterface object registered under the name android or through callAndroid, and
 * getJSData2Android dispatches them to user-info storage, live-room entry, sharing, WeChat login,
 * image upload and cache handling. Replies reach the page's callByAndroidParam function either
 * directly through sendAndroidData2JS or as an EventBus message with code 16, which
 * onEventBusResult forwards on the main thread; that subscriber also handles codes 17, 18, 19 and
 * 21 posted elsewhere. Image upload is a chain: permission request, picker dialog, activity
 * result, compression, then a multipart upload whose result goes back as code 16.
 */
package cn.cyranor.sample.ui.web.ui;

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
import cn.cyranor.library.utils.DataCleanManager;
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
import cn.cyranor.sample.ui.app.ui.CreateLiveRoomActivity;
import cn.cyranor.sample.ui.app.ui.StartLiveDialogFragment;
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

@BindEventBus
public class WebCommonFragment extends SuperWebX5Fragment {
    /**
     * Request code handed to startActivityForResult for the image picker; onActivityResult ignores
     * any result that comes back with a different code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds the picker's result list from the last matching onActivityResult, replaced each time;
     * only its first item is ever compressed and uploaded.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Main-looper handler used by callAndroid. Calls into a JavaScript interface method are not
     * made on the main thread, so the message is reposted here before it can touch the WebView,
     * show dialogs or start activities.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * Factory method. Arguments are attached only when bundle is non-null, so a null bundle yields
     * a fragment whose getArguments stays null.
     */
    public static final WebCommonFragment getInstance(Bundle bundle) {
        WebCommonFragment webNormalFragment = new WebCommonFragment();
        if (bundle != null) {
            // 通过bundle，携带数据
            webNormalFragment.setArguments(bundle);
        }
        return webNormalFragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // rootView must be a LinearLayout or the cast throws. The web layout is inflated with
        // attachToRoot true, so it is appended inside that root rather than returned separately.
        LinearLayout fl_root = (LinearLayout) rootView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.fragment_common_webview, fl_root, true);

        LogUtil.i("add android:" + mSuperWebX5);
        // super.initView runs first so that mSuperWebX5 can already be set here; when it is still
        // null no bridge object is registered and messages the page sends through the android
        // object are never received.
        if (mSuperWebX5 != null) {
            //注入交互接口
            mSuperWebX5.getJsInterfaceHolder().addJavaObject("android",
                    new AndroidInterface(mSuperWebX5, getActivity(), new OnJavaScriptInterface() {
                        @Override
                        public void callAndroid(String msg) {
                            // Messages from the injected object go straight to the dispatcher,
                            // without the main-thread repost that callAndroid performs.
                            getJSData2Android(msg);
                        }
                    }));
        }

        //页面加载完毕时调用
        setmOnPageFinishedInterface(new OnPageFinishedInterface() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // On every finished page load, the stored token, user id and a name read from the
                // literal key SP_Aimoer are collected into a local map, each defaulting to an
                // empty string.
                String token = SPUtils.getInstance().getString(Constant.SP_TOKEN, "");
                String userId = SPUtils.getInstance().getString(Constant.SP_ID, "");
                String userName = SPUtils.getInstance().getString("SP_Aimoer", "");
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("user_id", userId);
                map.put("user_name", userName);
            }
        });
    }

    //定义js需要调用的方法
    @JavascriptInterface
    public void callAndroid(final String msg) {
        // The message is posted rather than handled inline, so the switch in getJSData2Android
        // runs on the main thread and the JavaScript caller returns before the action has run.
        deliver.post(
                new Runnable() {
                    public void run() {
                        getJSData2Android(msg);
                    }
                }
        );
    }

    /**
     * JS发送过来的数据
     */
    private void getJSData2Android(String data) {
        LogUtil.d("JS发送的命令：" + data);
        // Expects a JSON object such as {"action": "...", "data": {...}}. A non-JSON string, a
        // missing action or a missing required data field throws JSONException. That exception is
        // caught at the end, so the message is dropped after a stack trace. Code inside
        // permission, login or timer callbacks runs later, outside this try.
        try {
            final JSONObject finalObj = new JSONObject(data);

            // Any action not listed reaches default and is ignored, with no reply to the page.
            switch (finalObj.getString("action")) {
                case QuickCallJsUtil.ACTION_2_APP_getUserInfo:
                    // Reads the five stored user fields with empty-string defaults; all five are
                    // sent back in both branches below, even when they are empty.
                    String token = SPUtils.getInstance().getString(Constant.SP_TOKEN, "");
                    String userId = SPUtils.getInstance().getString(Constant.SP_ID, "");
                    String userName = SPUtils.getInstance().getString(Constant.SP_NAME, "");
                    String avatar = SPUtils.getInstance().getString(Constant.SP_AVATAR, "");
                    String mobile = SPUtils.getInstance().getString(Constant.SP_PHONE, "");
                    Map<String, String> userInfo = new HashMap<>();
                    userInfo.put("token", token);
                    userInfo.put("user_id", userId);
                    userInfo.put("user_name", userName);
                    userInfo.put("avatar", avatar);
                    userInfo.put("mobile", mobile);
                    // An empty or absent token is the only test for a logged-in user. With no
                    // token the page gets code -1 plus whatever other fields are stored; with any
                    // token it gets code 0. Both replies are sent directly, not through EventBus.
                    if (TextUtils.isEmpty(token)) {
                        sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_getUserInfo, -1, userInfo, "获取信息为空");
                    } else {
                        sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, userInfo, "获取信息成功");
                    }
                    break;

                case QuickCallJsUtil.ACTION_2_APP_saveUserInfo:
                    // Each field is stored as soon as it is read. If a later key such as mobile is
                    // missing, getString throws: the fields already written stay saved and the
                    // rest keep their old values. nickname is stored under SP_NAME, which
                    // getUserInfo returns as user_name.
                    JSONObject jsonObject = finalObj.getJSONObject("data");
                    SPUtils.getInstance().put(Constant.SP_TOKEN, jsonObject.getString("token"));
                    SPUtils.getInstance().put(Constant.SP_ID, jsonObject.getString("user_id"));
                    SPUtils.getInstance().put(Constant.SP_NAME, jsonObject.getString("nickname"));
                    SPUtils.getInstance().put(Constant.SP_AVATAR, jsonObject.getString("avatar"));
                    SPUtils.getInstance().put(Constant.SP_PHONE, jsonObject.getString("mobile"));
                    break;

                case QuickCallJsUtil.ACTION_2_APP_cleanUserInfo:
                    // clear empties the whole default SPUtils store, not just the user fields, so
                    // values such as use_cdn_play also fall back to their defaults. The profile is
                    // then logged out with a null callback.
                    SPUtils.getInstance().clear();
                    ProfileManager.getInstance().logout(null);
                    break;
                case QuickCallJsUtil.ACTION_2_APP_centerLiveRoom:
                    // Entering a room needs camera, storage-write and audio permissions and then a
                    // successful TCHelper login before the room data is examined. A denial only
                    // shows a snackbar and sends nothing to the page.
                    requestPermission(new OnPermissionsResult() {
                                          @Override
                                          public void onAllow(List<String> permissionsGranted) {
                                              TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
                                                  @Override
                                                  public void onSuccess() {
                                                      try {
                                                          // The data object is read only inside the login
                                                          // callback. Any missing key here throws and is only
                                                          // logged by the catch around this block, so nothing
                                                          // opens.
                                                          JSONObject M_JSON = finalObj.getJSONObject("data");
                                                          //拿数据判断是不是自己
                                                          String currentUserId = SPUtils.getInstance().getString(Constant.SP_ID, "");
                                                          //是主播
                                                          if (M_JSON.getString("owner_id").equals(currentUserId)) {
                                                              //显示Dialog
                                                              StartLiveDialogFragment startLiveDialogFragment = new StartLiveDialogFragment();
                                                              // setCancelable false stops back presses and outside
                                                              // touches from closing the dialog, so one of its
                                                              // buttons must be used. The dialog is created new
                                                              // for this message, so it is not yet added and the
                                                              // else branch is the one that runs.
                                                              startLiveDialogFragment.setCancelable(false);
                                                              startLiveDialogFragment.setMessage("开始直播后，不可中途中断直播，确定开始吗？");
                                                              if (startLiveDialogFragment.isAdded()) {
                                                                  startLiveDialogFragment.dismiss();
                                                              } else {
                                                                  startLiveDialogFragment.setPositiveClickListener(() -> {
                                                                      // Confirming dismisses the dialog. After an RxTimer
                                                                      // delay of 1000 it reports status 2 for the room id
                                                                      // and opens the anchor screen.
                                                                      startLiveDialogFragment.dismiss();
                                                                      //开始直播
                                                                      RxTimer.getInstance().timer(1000, aLong -> {
                                                                          try {
                                                                              // The status request is asynchronous and its result
                                                                              // is not awaited, so the screen opens regardless.
                                                                              // When offline, requestCreateLiveRoom only shows a
                                                                              // snackbar and returns, and the anchor screen still
                                                                              // opens.
                                                                              requestCreateLiveRoom(M_JSON.getString("id"));
                                                                              Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                                                                              intent.putExtra("room_title", M_JSON.getString("room_name"));
                                                                              // room_id arrives as a string and is parsed into an
                                                                              // int group_id. A non-numeric value throws
                                                                              // NumberFormatException, which the catch below logs,
                                                                              // and no screen is started.
                                                                              intent.putExtra("group_id", Integer.parseInt(M_JSON.getString("room_id")));
                                                                              intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                                              intent.putExtra("pusher_id", M_JSON.getString("owner_id"));
                                                                              intent.putExtra("pusher_name", M_JSON.getString("owner_name"));
                                                                              intent.putExtra("cover_pic", M_JSON.getString("cover_url"));
                                                                              intent.putExtra("pusher_avatar", M_JSON.getString("owner_avatar"));
                                                                              intent.putExtra("M_ID", M_JSON.getString("id"));
                                                                              intent.putExtra("f_start_time", M_JSON.getString("f_start_time"));
                                                                              // The anchor screen always receives the int 2 as
                                                                              // room_status, whereas the audience path passes the
                                                                              // room_status string taken from the page data.
                                                                              intent.putExtra("room_status", 2);
                                                                              // The whole room object is also passed as M_JSON, so
                                                                              // fields not copied into separate extras travel with
                                                                              // the intent as well.
                                                                              intent.putExtra("M_JSON", M_JSON.toString());
                                                                              startActivity(intent);
                                                                          } catch (Exception e) {
                                                                              e.printStackTrace();
                                                                          }
                                                                      });
                                                                  });
                                                                  startLiveDialogFragment.setNegativeClickListener(() -> {
                                                                      startLiveDialogFragment.dismiss();
                                                                  });
                                                                  // Shown through the host activity's framework
                                                                  // fragment manager under the tag
                                                                  // StartLiveDialogFragment.
                                                                  startLiveDialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");
                                                              }
                                                          } else {   //是观众
                                                              //播放直播
                                                              RxTimer.getInstance().timer(1000, aLong -> {
                                                                  try {
                                                                      Intent intent = new Intent(mContext, AmrTCAudienceActivity.class);
                                                                      intent.putExtra("room_title", M_JSON.getString("room_name"));
                                                                      intent.putExtra("group_id", Integer.parseInt(M_JSON.getString("room_id")));
                                                                      intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                                      intent.putExtra("pusher_id", M_JSON.getString("owner_id"));
                                                                      intent.putExtra("pusher_name", M_JSON.getString("owner_name"));
                                                                      intent.putExtra("cover_pic", M_JSON.getString("cover_url"));
                                                                      intent.putExtra("pusher_avatar", M_JSON.getString("owner_avatar"));
                                                                      intent.putExtra("M_ID", M_JSON.getString("id"));
                                                                      intent.putExtra("f_start_time", M_JSON.getString("f_start_time"));
                                                                      intent.putExtra("room_status", M_JSON.getString("room_status"));
                                                                      intent.putExtra("M_JSON", M_JSON.toString());
                                                                      startActivity(intent);
                                                                  } catch (Exception e) {
                                                                      e.printStackTrace();
                                                                  }
                                                              });
                                                          }
                                                      } catch (Exception e) {
                                                          e.printStackTrace();
                                                      }
                                                  }

                                                  @Override
                                                  public void onFailed(int code, String msg) {
                                                      // A failed TCHelper login is reported to the page as
                                                      // a getUserInfo action with code 0 and null data,
                                                      // posted through EventBus code 16, and no room
                                                      // screen opens.
                                                      EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                                                  }
                                              });
                                          }

                                          @Override
                                          public void onNoAllow(List<String> permissionsDenied) {
                                              // A refusal, whether one-off or permanent, only
                                              // shows this snackbar; the page is not told.
                                              SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                                          }

                                          @Override
                                          public void onForbid(List<String> permissionsDenied) {
                                              SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                                          }
                                      }
                            , Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    break;
                case QuickCallJsUtil.ACTION_2_APP_createLiveRoom:
                    // Creating a room needs no runtime permissions here, only the TCHelper login;
                    // on success CreateLiveRoomActivity is opened.
                    TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            AppUtils.openActivity(mContext, CreateLiveRoomActivity.class);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.e("--login4TC--code:" + code + "--msg:" + msg);
                            // On failure the code and message are logged, the page gets the same
                            // getUserInfo code-0 message used by the other login failures, and a
                            // snackbar asks the user to retry.
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                            SnackBarUtils.showSnackBar(getActivity(), "创建直播间失败，请重试", 0xFFFEC005);
                        }
                    });
                    break;
                case QuickCallJsUtil.ACTION_2_APP_exitGoodsDetail://退出 打开原生界面
                    // Returning from a goods page: the page passes a room_id, which is compared
                    // with the room JSON kept in SwapData.SD_LIVE_DATA_LAST.
                    JSONObject pushJsonObject = finalObj.getJSONObject("data");
                    String room_id = pushJsonObject.getString("room_id");
                    LogUtil.d("回到直播：roomID：" + room_id + ",SwapData:" + SwapData.SD_LIVE_DATA_LAST);
                    // Both values must be non-empty and the room ids must match as strings. For
                    // example, a room_id of 1001 against a stored object whose room_id is 1001
                    // goes back into that room. An empty value or a mismatch falls through to
                    // reload the page URL.
                    if (!TextUtils.isEmpty(room_id) && !TextUtils.isEmpty(SwapData.SD_LIVE_DATA_LAST)) {
                        // The stored text is parsed inside the outer try, so malformed stored data
                        // throws JSONException: neither the room flow nor the page reload below
                        // happens.
                        JSONObject M_JSON = new JSONObject(SwapData.SD_LIVE_DATA_LAST);
                        if (room_id.equals(M_JSON.getString("room_id"))) {
                            // This path requests only camera and storage-write permissions, not
                            // audio.
                            requestPermission(new OnPermissionsResult() {
                                                  @Override
                                                  public void onAllow(List<String> permissionsGranted) {
                                                      TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
                                                          @Override
                                                          public void onSuccess() {
                                                              try {
                                                                  // Same owner test as the enter-room action, but on
                                                                  // both the anchor and the audience path the extras
                                                                  // built below omit f_start_time and room_status.
                                                                  String currentUserId = SPUtils.getInstance().getString(Constant.SP_ID, "");
                                                                  //是主播
                                                                  if (M_JSON.getString("owner_id").equals(currentUserId)) {
                                                                      //显示Dialog
                                                                      StartLiveDialogFragment startLiveDialogFragment = new StartLiveDialogFragment();
                                                                      startLiveDialogFragment.setCancelable(false);
                                                                      startLiveDialogFragment.setMessage("开始直播后，不可中途中断直播，确定开始吗？");
                                                                      if (startLiveDialogFragment.isAdded()) {
                                                                          startLiveDialogFragment.dismiss();
                                                                      } else {
                                                                          startLiveDialogFragment.setPositiveClickListener(() -> {
                                                                              startLiveDialogFragment.dismiss();
                                                                              //开始直播
                                                                              RxTimer.getInstance().timer(1000, aLong -> {
                                                                                  try {
                                                                                      // As in the enter-room path, the status-2 request
                                                                                      // and the anchor launch happen only after
                                                                                      // confirmation and the RxTimer delay of 1000.
                                                                                      requestCreateLiveRoom(M_JSON.getString("id"));
                                                                                      Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                                                                                      intent.putExtra("room_title", M_JSON.getString("room_name"));
                                                                                      intent.putExtra("group_id", Integer.parseInt(M_JSON.getString("room_id")));
                                                                                      intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                                                      intent.putExtra("pusher_id", M_JSON.getString("owner_id"));
                                                                                      intent.putExtra("pusher_name", M_JSON.getString("owner_name"));
                                                                                      intent.putExtra("cover_pic", M_JSON.getString("cover_url"));
                                                                                      intent.putExtra("pusher_avatar", M_JSON.getString("owner_avatar"));
                                                                                      intent.putExtra("M_ID", M_JSON.getString("id"));
                                                                                      intent.putExtra("M_JSON", M_JSON.toString());
                                                                                      startActivity(intent);
                                                                                  } catch (Exception e) {
                                                                                      e.printStackTrace();
                                                                                  }
                                                                              });
                                                                          });
                                                                          startLiveDialogFragment.setNegativeClickListener(() -> {
                                                                              startLiveDialogFragment.dismiss();
                                                                          });
                                                                          startLiveDialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");
                                                                      }
                                                                  } else {
                                                                      //是观众
                                                                      //播放直播
                                                                      RxTimer.getInstance().timer(1000, new RxTimer.RxAction() {
                                                                          @Override
                                                                          public void action(long number) {
                                                                              try {
                                                                                  Intent intent = new Intent(mContext, AmrTCAudienceActivity.class);
                                                                                  intent.putExtra("room_title", M_JSON.getString("room_name"));
                                                                                  intent.putExtra("group_id", Integer.parseInt(M_JSON.getString("room_id")));
                                                                                  intent.putExtra("use_cdn_play", SPUtils.getInstance().getBoolean("use_cdn_play", false));
                                                                                  intent.putExtra("pusher_id", M_JSON.getString("owner_id"));
                                                                                  intent.putExtra("pusher_name", M_JSON.getString("owner_name"));
                                                                                  intent.putExtra("cover_pic", M_JSON.getString("cover_url"));
                                                                                  intent.putExtra("pusher_avatar", M_JSON.getString("owner_avatar"));
                                                                                  intent.putExtra("M_ID", M_JSON.getString("id"));
                                                                                  intent.putExtra("M_JSON", M_JSON.toString());
                                                                                  startActivity(intent);
                                                                              } catch (Exception e) {
                                                                                  e.printStackTrace();
                                                                              }
                                                                          }
                                                                      });
                                                                  }
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }

                                                          @Override
                                                          public void onFailed(int code, String msg) {
                                                              EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
                                                          }
                                                      });
                                                  }

                                                  @Override
                                                  public void onNoAllow(List<String> permissionsDenied) {
                                                      SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                                                  }

                                                  @Override
                                                  public void onForbid(List<String> permissionsDenied) {
                                                      SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                                                  }
                                              }
                                    , Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // Leaving the switch here skips the page reload below, so a matching
                            // room triggers only the permission and login flow and the current
                            // page stays loaded.
                            break;
                        }
                    }
                    // Reached when room_id is empty, nothing is stored, or the rooms differ: the
                    // WebView reloads the fragment's URL.
                    mSuperWebX5.getLoader().loadUrl(getUrl());
                    break;
                case QuickCallJsUtil.ACTION_2_APP_shareWebUrl:
                    // webUrl, goodsUrl, title and description must all be present, otherwise
                    // getString throws and nothing is shared.
                    JSONObject urlJsonObject = finalObj.getJSONObject("data");
                    String webUrl = urlJsonObject.getString("webUrl");
                    String goodsUrl = urlJsonObject.getString("goodsUrl");
                    String title = urlJsonObject.getString("title");
                    String description = urlJsonObject.getString("description");
                    // These log calls dereference the current activity before any permission has
                    // been requested.
                    LogUtil.e(AppManager.getAppManager().currentActivity().getLocalClassName());
                    LogUtil.e(AppManager.getAppManager().currentActivity().toString());
                    // Sharing needs storage read and write permissions. A denial is ignored
                    // silently, with no snackbar and no reply to the page.
                    requestPermission(new OnPermissionsResult() {
                                          @Override
                                          public void onAllow(List<String> permissionsGranted) {
                                              // The share is launched from whichever activity
                                              // AppManager reports as current. Only onStart shows
                                              // feedback; the other outcomes are just logged and
                                              // the page is not informed.
                                              UmengUtil.shareUrl(AppManager.getAppManager().currentActivity(), webUrl, goodsUrl, title, description, new UMShareListener() {
                                                  @Override
                                                  public void onStart(SHARE_MEDIA share_media) {
                                                      LogUtil.e("--onStart");
                                                      SnackBarUtils.showSnackBar(getActivity(), "分享内容生成中，请稍等...", 0xFF4CB04E);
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
                                          public void onNoAllow(List<String> permissionsDenied) {
                                          }

                                          @Override
                                          public void onForbid(List<String> permissionsDenied) {
                                          }
                                      }
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case QuickCallJsUtil.ACTION_2_APP_shareImageUrl:
                    // The image to share comes from the ImageUrl key, with that exact
                    // capitalisation, plus title; either missing key throws and nothing is shared.
                    JSONObject imageJsonObject = finalObj.getJSONObject("data");
                    String qrcodeUrl = imageJsonObject.getString("ImageUrl");
                    String imageTitle = imageJsonObject.getString("title");
                    requestPermission(new OnPermissionsResult() {
                                          @Override
                                          public void onAllow(List<String> permissionsGranted) {
                                              // Same flow as the URL share: storage permissions,
                                              // the current activity as host, and visible feedback
                                              // only from onStart.
                                              UmengUtil.shareImage(AppManager.getAppManager().currentActivity(), qrcodeUrl, imageTitle, new UMShareListener() {
                                                  @Override
                                                  public void onStart(SHARE_MEDIA share_media) {
                                                      LogUtil.e("--onStart");
                                                      SnackBarUtils.showSnackBar(getActivity(), "分享内容生成中，请稍等...", 0xFF4CB04E);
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
                                          public void onNoAllow(List<String> permissionsDenied) {
                                          }

                                          @Override
                                          public void onForbid(List<String> permissionsDenied) {
                                          }
                                      }
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case QuickCallJsUtil.ACTION_2_APP_exit:
                    // Every activity tracked by AppManager is finished first, then the host
                    // activity of this fragment is finished as well.
                    AppManager.getAppManager().finishAllActivity();
                    getActivity().finish();
                    break;
                case QuickCallJsUtil.ACTION_2_APP_weChatLogin:
                    // Starts the WeChat authorisation; its outcome reaches the page later as an
                    // EventBus code-16 message.
                    loginForWeChat();
                    break;
                case QuickCallJsUtil.ACTION_2_APP_uploadImage:
                    // Starts the permission, picker, compression and upload chain; the uploaded
                    // URL reaches the page later as an uploadImage message.
                    uploadFileSelect();
                    break;
                case QuickCallJsUtil.ACTION_2_APP_getCacheSize:
                    // The size is whatever DataCleanManager.getTotalCacheSize returns, wrapped as
                    // a cacheSize action with code 0 and sent through EventBus code 16.
                    EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_cacheSize, 0, DataCleanManager.getTotalCacheSize(mContext), "获取缓存大小"));
                    break;
                case QuickCallJsUtil.ACTION_2_APP_cleanCacheSize:
                    // Clears first and then measures again, so the page receives the size left
                    // after clearing, under the same cacheSize action as the query.
                    DataCleanManager.clearAllCache(mContext);
                    EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_cacheSize, 0, DataCleanManager.getTotalCacheSize(mContext), "获取缓存大小"));
                    break;
                default:
                    break;

            }
        } catch (JSONException e) {
            // Only JSONException is caught; the action is dropped after a stack trace and the page
            // receives no reply.
            e.printStackTrace();
        }
    }


    private void loginForWeChat() {
        // Authorises through the host activity. Each outcome is reported to the page via EventBus
        // code 16 under the weChatLogin action.
        UmengUtil.loginForWeChat(getActivity(), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.d("--loginForWeChat--onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil.d("--loginForWeChat--onComplete");
                // Keys from the auth result are renamed for the page: profile_image_url becomes
                // iconurl and screen_name becomes name, while openid and unionid keep their names.
                // A key the map lacks yields null and is passed on as null.
                String iconurl = map.get("profile_image_url");//用户头像
                String name = map.get("screen_name");//用户昵称
                String openid = map.get("openid");//用户openid
                String unionid = map.get("unionid");//用户唯一标识
                LogUtil.d("--结果：" + iconurl + "--" + name + "--" + openid + "--" + unionid);
                Map<String, String> weChatInfo = new HashMap<>();
                weChatInfo.put("iconurl", iconurl);
                weChatInfo.put("name", name);
                weChatInfo.put("openid", openid);
                weChatInfo.put("unionid", unionid);
                // Success sends code 0 with the four renamed fields as the data object.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, 0, weChatInfo, "微信授权成功"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.d("--loginForWeChat--onError");
                // Failure and cancellation both send code -1 with null data and differ only in the
                // message text.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, -1, null, "微信授权失败"));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.d("--loginForWeChat--onCancel");
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_weChatLogin, -1, null, "取消微信授权"));
            }
        });
    }

    /**
     * 向JS传值
     */
    private void sendAndroidData2JS(String action, int code, Object data, String msg) {
        // Calls the page's callByAndroidParam at once with the JSON built by
        // QuickCallJsUtil.getJson. Unlike the EventBus code-16 route, it runs on the caller's
        // thread.
        mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", QuickCallJsUtil.getJson(action, code, data, msg));
    }


    /**
     * Delivered on the main thread. A null event is ignored, and codes other than 16, 17, 18, 19
     * and 21 do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        if (event != null) {
            switch (event.getCode()) {
                case 16://向VUE页面传数据
                    // Code 16 carries the JSON produced by QuickCallJsUtil.getJson and passes its
                    // string form to callByAndroidParam; every EventBus reply built in this class
                    // reaches the page this way.
                    mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", event.getData().toString());
                    break;
                case 17://销毁自己创建的直播间
                    LogUtil.e("--销毁直播间：" + System.currentTimeMillis());
                    // Code 17 carries the live id. The destroy request, the destroyLiveRoom notice
                    // to the page and the stop of StartLiveRoomService run in that order; the last
                    // two still run when the request is skipped for being offline.
                    requestDestroyLiveRoom(event.getData().toString());
                    sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_destroyLiveRoom, 0, null, "销毁直播间");
                    StartLiveRoomService.stop(mContext);
                    break;
                case 18://退出直播间
                    // Code 18 only informs the page that the viewer left; no request is sent.
                    sendAndroidData2JS(QuickCallJsUtil.ACTION_2_JS_exitLiveRoom, 0, null, "观众退出直播间");
                    break;
                case 19://预约的直播间已到时间
                    //显示Dialog
                    CreateRoomBean mCreateRoomBean = (CreateRoomBean) event.getData();
                    // Code 19 data is cast to CreateRoomBean, so any other payload type throws
                    // ClassCastException. The room name is inserted into the prompt, and the
                    // dialog is shown with isExit false, so it has a cancel button.
                    String LiveTitle = "您创建的【" + mCreateRoomBean.getData().getRoom_name() + "】直播间已到预约时间，现在就去开播吧！";
                    showStartLiveDialog(false, LiveTitle, mCreateRoomBean);
                    break;
                case 21://登录过期提示
                    // Code 21 shows the expired-login prompt on the current activity.
                    showLogin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始直播
     *
     * @param isExit true 时不显示取消按钮
     */
    public void showStartLiveDialog(Boolean isExit, String title, CreateRoomBean mCreateRoomBean) {
        //显示Dialog
        StartLiveDialogFragment startLiveDialogFragment = new StartLiveDialogFragment();
        // Not cancelable, so the user must press a button; a freshly created dialog is never added
        // yet, so the else branch runs.
        startLiveDialogFragment.setCancelable(false);
        startLiveDialogFragment.setMessage(title);
        if (startLiveDialogFragment.isAdded()) {
            startLiveDialogFragment.dismiss();
        } else {
            // With isExit true only the confirm listener is set and the tag is
            // ExitConfirmDialogFragment. With false, a cancel listener that just dismisses is
            // added and the tag is StartLiveDialogFragment. Both confirm buttons dismiss and then
            // call startLive with the same bean.
            if (isExit) {
                startLiveDialogFragment.setPositiveClickListener(new StartLiveDialogFragment.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        startLiveDialogFragment.dismiss();
                        startLive(mCreateRoomBean);
                    }
                });
                startLiveDialogFragment.show(getActivity().getFragmentManager(), "ExitConfirmDialogFragment");
            } else {
                startLiveDialogFragment.setPositiveClickListener(new StartLiveDialogFragment.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        startLiveDialogFragment.dismiss();
                        startLive(mCreateRoomBean);
                    }
                });
                startLiveDialogFragment.setNegativeClickListener(new StartLiveDialogFragment.NegativeClickListener() {
                    @Override
                    public void onClick() {
                        startLiveDialogFragment.dismiss();
                    }
                });
                startLiveDialogFragment.show(getActivity().getFragmentManager(), "StartLiveDialogFragment");
            }
        }
    }


    /**
     * 销毁直播间
     */
    public void requestDestroyLiveRoom(String live_id) {
        // Offline: a red snackbar and an early return, with no retry and nothing queued.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", live_id);
        // Status 3 marks destruction; requestCreateLiveRoom sends status 2 to the same endpoint.
        map.put("status", "3");//2=开播 3=销毁，
        // Subscribed on the io scheduler and observed on the main thread. A successful response is
        // ignored and errors go to ExceptionUtils.handleException.
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestDestroyLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonBean>(Utils.getApp(), false, true, new ObserverResponseListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 开播
     */
    public void requestCreateLiveRoom(String live_id) {
        // Same offline guard as the destroy call; the callers that open the anchor screen do not
        // check whether this request was made.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", live_id);
        map.put("status", "2");//2=开播 3=销毁，
        // Calls the same requestDestroyLiveRoom endpoint with status 2; only the status value
        // distinguishes going live from destroying.
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestDestroyLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonBean>(Utils.getApp(), false, true, new ObserverResponseListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }


    private void startLive(CreateRoomBean data) {
        // While TCHelper.isLiveing is set the method returns at once, so a repeated prompt cannot
        // open a second anchor screen.
        if (TCHelper.isLiveing) {
            return;
        }
        // Logs in first; the anchor screen is opened only from the success callback.
        TCHelper.login4TC(mContext, new TCHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                //开始直播
                RxTimer.getInstance().timer(1000, aLong -> {
                    // After the RxTimer delay of 1000, the anchor screen gets its extras from the
                    // bean. Unlike the JSON paths there is no M_ID, M_JSON or room_status, and
                    // group_id is passed exactly as getRoom_id returns it.
                    Intent intent = new Intent(mContext, AmrTCCameraAnchorActivity.class);
                    intent.putExtra("room_title", data.getData().getRoom_name());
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
            public void onFailed(int code, String msg) {
                // Login failure is reported like the other login failures: getUserInfo with code 0
                // and null data through EventBus code 16.
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_getUserInfo, 0, null, "获取用户信息"));
            }
        });
    }

    /**
     * 登录过期显示Dialog
     */
    private void showLogin() {
        // The current activity is cast to AppCompatActivity, so this prompt requires the current
        // activity to be one; the cast throws otherwise.
        MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) AppManager.getAppManager().currentActivity(), "提示", "登录过期，请重新登录", "确定");
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                //通知页面跳转到登录
                EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_toLogin, 0, null, "重新登录"));
                // The toLogin message is queued through EventBus code 16 before the dialog is
                // dismissed, so the page switches to its login view after the OK press.
                baseDialog.doDismiss();
                return true;
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadFileSelect() {
        // Camera and both storage permissions are requested together. The picker dialog opens only
        // when all are granted; a refusal shows a snackbar and the page gets no uploadImage reply.
        requestPermission(new OnPermissionsResult() {
                              @Override
                              public void onAllow(List<String> permissionsGranted) {
                                  showSelectPhoto();
                              }

                              @Override
                              public void onNoAllow(List<String> permissionsDenied) {
                                  SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                              }

                              @Override
                              public void onForbid(List<String> permissionsDenied) {
                                  SnackBarUtils.showSnackBar(getActivity(), "请同意授权");
                              }
                          }
                , Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * 选择照片
     */
    private void showSelectPhoto() {
        // List index 0 opens the picker in camera mode through the TAKE extra, and any other index
        // opens the gallery. Both set single selection with cropping on the shared ImagePicker
        // instance before starting.
        new MaterialDialog.Builder(this.mContext)
                .title("选择")
                .items(R.array.select_item_photo)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            /**
                             * 打开相机，默认只要一张，单选
                             */
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setCrop(true);
                            //调用摄像头
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            // Started from the fragment, so the result returns to this fragment's
                            // onActivityResult with REQUEST_CODE_SELECT.
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } else {
                            //从相册选择
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setCrop(true);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the picker's RESULT_CODE_ITEMS, non-null data and this
        // fragment's request code. A cancelled pick fails them and uploads nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // Only the first selected image's path is compressed and uploaded; an empty or
                // null list is skipped.
                resetImage(images.get(0).path);
            }
        }
    }

    /**
     * 压缩单张图片
     */
    private void resetImage(String uploadSrc) {
        //压缩
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2 * 1024 * 1024)
                .setMaxPixel(1024)
                .create();

        // The config above sets MaxSize to 2 * 1024 * 1024 = 2,097,152 and MaxPixel to 1024.
        CompressImageUtil compressImageUtil = new CompressImageUtil(getActivity(), config);
        // Both callbacks upload. Success uses the compressed path and failure uses the path the
        // callback reports, so a failed compression still sends a file.
        compressImageUtil.compress(uploadSrc, new CompressImageUtil.CompressListener() {

            @Override
            public void onCompressSuccess(String imgPath) {
                requestUploadFile(new File(imgPath));
            }


            @Override
            public void onCompressFailed(String imgPath, String msg) {
                requestUploadFile(new File(imgPath));
            }
        });
    }

    /**
     * 上传文件
     */
    public void requestUploadFile(File file) {
        // Offline: a red snackbar and an early return; the page gets no uploadImage reply in this
        // case.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // This local list named images shadows the field of the same name; the field is left
        // unchanged here.
        List<MultipartBody.Part> images = filesToMultipartBodyParts(file);
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestUploadFile(images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<UploadFileBean>(Utils.getApp(), false, true, new ObserverResponseListener<UploadFileBean>() {
                    @Override
                    public void onNext(UploadFileBean bean) {
                        // The server signals success with code 1 and a non-null data object. That
                        // becomes code 0 with the file URL for the page; any other answer becomes
                        // code -1 with an empty string. A green or red snackbar shows the server
                        // message either way.
                        if (1 == bean.getCode() && bean.getData() != null) {
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_uploadImage, 0, bean.getData().getUrl(), "上传成功"));
                            SnackBarUtils.showSnackBar(getActivity(), bean.getMsg(), 0xFF4CB04E);
                        } else {
                            EventBusUtils.sendMessageEvent(16, QuickCallJsUtil.getJson(QuickCallJsUtil.ACTION_2_JS_uploadImage, -1, "", "上传失败"));
                            SnackBarUtils.showSnackBar(getActivity(), bean.getMsg(), 0xFFF44336);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors go to ExceptionUtils only; the page receives no
                        // uploadImage reply.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 将选择的图片文件加入到集合中
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {

        // Builds a list holding a single form-data part named file, using the file's own name and
        // always the image/jpeg media type regardless of the real format; okhttp reads the file
        // contents when the request body is written.
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        parts.add(part);
        return parts;
    }
}

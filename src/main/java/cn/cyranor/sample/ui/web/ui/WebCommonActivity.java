/*
 * Hosts a web page in a fragment and adds native behaviour around it: an update check, Back-key
 * handling, and test actions for a live screen, sharing and login. initData adds the web fragment
 * with the base H5 address and opens the splash screen. Once storage permission is allowed, it
 * waits 5000 ms and then asks the server for an update. Key events and activity results go to the
 * fragment first, so mSuperWebX5Fragment is the state that most methods rely on.
 */
package cn.cyranor.sample.ui.web.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppManager;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.trtc.ui.AmrTestActivity;
import cn.cyranor.sample.ui.app.beans.UpdateBean;
import cn.cyranor.sample.ui.app.ui.SplashActivity;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

import com.aimoer.shop.UmengUtil;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ycbjie.ycupdatelib.UpdateFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描    述：通用的H5壳子
 */

public class WebCommonActivity extends BaseActivity {

    /**
     * Captured in initView and used by initData, so initView must have run before initData adds
     * the fragment.
     */
    private FragmentManager mFragmentManager;
    /**
     * Null until initData adds the fragment. onKeyDown checks it for null, while onActivityResult
     * and dispatchKeyEvent call it directly.
     */
    private SuperWebX5Fragment mSuperWebX5Fragment;
    /**
     * Back-press latch. It is true for 2000 ms after the first Back press and is reset from a
     * Timer thread, so it is volatile.
     */
    private volatile boolean isExit=false;


    @Override
    public int getContentView() {
        return R.layout.activity_common;
    }

    @Override
    public void initView() {
        // Sets the window surface to a translucent pixel format before any web content is
        // attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mFragmentManager=getSupportFragmentManager();
    }

    @Override
    public void initData() {

        // The fragment gets its start address through the url_key bundle entry. It is tagged with
        // the SuperWebX5Fragment class name, so it can be looked up again by that tag.
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putString("url_key", ApiUrlConf.BASE_H5_URL);
        mTransaction.add(R.id.container_framelayout,mSuperWebX5Fragment=
                WebCommonFragment.getInstance(bundle),SuperWebX5Fragment.class.getName());
        // commit is asynchronous, so the fragment's view may not exist yet when the next lines
        // run, although the field has already been assigned.
        mTransaction.commit();

        // SplashActivity is opened after the web fragment is queued, so the splash sits in front
        // of this activity.
        AppUtils.openActivity(mContext, SplashActivity.class);

        // Only onAllow schedules the update check; onForbid and onNoAllow are empty, so a refused
        // permission means no update check from this path.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionList) {
                //请求版本更新
                RxTimer.getInstance().timer(5000L, tick -> {
                    // Because of the 5000 ms delay, any update dialog appears no sooner than five
                    // seconds after permission is allowed.
                    requestUpdateApp();
                });
            }

            @Override
            public void onForbid(List<String> permissionList) {
            }

            @Override
            public void onNoAllow(List<String> permissionList) {
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code to the fragment, so results for flows started from the web
        // page reach it; this activity handles none of them itself.
        mSuperWebX5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理Fragment退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first, and true means it consumed it. Back never gets here,
        // because dispatchKeyEvent returns true for Back without calling super; this path serves
        // the other keys.
        if (mSuperWebX5Fragment!=null){
            if (!mSuperWebX5Fragment.onFragmentKeyDown(keyCode, event)){
                return super.onKeyDown(keyCode, event);
            }else {
                return true;
            }
        }else {
            return  super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Back goes back in the web page while it has history. Otherwise double-press exit: a
            // first Back down arms isExit and shows a toast, a second Back down within 2000 ms
            // closes every activity.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Only the first down event of a press counts. Key-up and auto-repeat events for
                // Back skip this block and are swallowed by the return true below.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // The fragment is asked first, so the exit latch is armed only once the page
                    // has nothing left to go back to.
                    if (mSuperWebX5Fragment.onFragmentKeyDown(event.getKeyCode(), event)) {
                        return true;
                    }
                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        // Example: Back presses at 0 ms and 1500 ms exit the app. Presses at 0 ms
                        // and 2500 ms only show the toast twice, because the timer cleared the
                        // latch at 2000 ms.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                    } else {
                        // finishAllActivity closes the activities that AppManager tracks, and
                        // finish() follows so that this activity closes as well.
                        AppManager.getAppManager().finishAllActivity();
                        finish();
                    }
                }
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }catch (Exception e){
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Takes a View, matching the signature of a layout click handler, and opens AmrTestActivity
     * with no extras.
     */
    public void btnTestLive(View view) {
        AppUtils.openActivity(mContext, AmrTestActivity.class);
    }

    public void btnTestShare(View view) {
        // The share starts only after both storage permissions are allowed. On refusal, onForbid
        // and onNoAllow are empty, so nothing is shared and nothing is shown.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionList) {

                // The listener only logs each stage of the share; the outcome is not passed on to
                // the page or the user.
                UmengUtil.shareImage(WebCommonActivity.this, "https://timgsa.baidu.com/timg?image&quality=80&size=" +
                        "b9999_10000&sec=1607496470615&di=6994b1a8bb7a799337392fa452ce4849&imgtype=0&src=http%3A%2F%2F" +
                        "file02.16sucai.com%2Fd%2Ffile%2F2014%2F0822%2Fb44cd1310d09026f6dd1f0633a1cc2a5." +
                        "jpg", "分享的文字内容", new UMShareListener() {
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
            public void onForbid(List<String> permissionList) {

            }

            @Override
            public void onNoAllow(List<String> permissionList) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    public void btnTestShareUrl(View view) {

        // The log runs before the permission request, so it appears even when the share never
        // starts.
        LogUtil.e("--btnTestShareUrl");

        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionList) {

                // Passes the base H5 address, an image address and two text strings to
                // UmengUtil.shareUrl, behind the same two storage permissions as the image share.
                UmengUtil.shareUrl(WebCommonActivity.this, ApiUrlConf.BASE_H5_URL,
                        "https://timgsa.baidu.com/timg?image&quality=80&size=" +
                                "b9999_10000&sec=1607496470615&di=6994b1a8bb7a799337392fa452ce4849&imgtype=0&" +
                                "src=http%3A%2F%2Ffile02.16sucai.com%2Fd%2Ffile%2F2014%2F0822%2F" +
                                "b44cd1310d09026f6dd1f0633a1cc2a5.jpg",
                        "揭秘：一个微信号赚取千万的核爆方法（太震撼太绝密很快被删掉）",
                        "速度！限时10分钟", new UMShareListener() {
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
            public void onForbid(List<String> permissionList) {

            }

            @Override
            public void onNoAllow(List<String> permissionList) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void btnTestWeChatLogin(View view) {

        LogUtil.e("--btnTestWeChatLogin");
        // Unlike the share tests, no permission request comes before this call.
        UmengUtil.loginForWeChat(this, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

                LogUtil.d("--loginForWeChat--onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                LogUtil.d("--loginForWeChat--onComplete");

                // Each value is read by key from the auth result map. A missing key gives null,
                // which string concatenation logs as the text null.
                String profile_image_url=map.get("profile_image_url");
                String screen_name=map.get("screen_name");
                String openid=map.get("openid");
                String unionid=map.get("unionid");

                LogUtil.d("--结果："+profile_image_url+"--"+screen_name+"--"+openid+"--"+unionid);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                LogUtil.d("--loginForWeChat--onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

                LogUtil.d("--loginForWeChat--onCancel");
            }
        });

    }


    public void requestUpdateApp(){

        // Returns silently when offline, and nothing here schedules a retry.
        if(!NetworkUtils.isConnected()) {
            return ;
        }
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the update dialog is shown.
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestUpdateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<UpdateBean>(Utils.getApp()
                        , false,true,new ObserverResponseListener<UpdateBean>() {
                    @Override
                    public void onNext(UpdateBean bean) {
                        // A reply counts only when code is 1 and data is present. The version
                        // string is parsed as an integer and compared with the installed version
                        // code. For example, with version 11 installed, a reply of "12" shows the
                        // dialog and "11" does not.
                        if (bean.getCode()==1 && bean.getData()!=null){
                            // The version must be a plain decimal integer string, as
                            // Integer.parseInt requires.
                            int versionCode=Integer.parseInt(bean.getData().getVersion());

                            if (versionCode> AppUtils.getVersionCode(mContext)) {
                                LogUtil.e("app1:"+AppUtils.getPackage(WebCommonActivity.this));
                                // Passes true as the second argument only when force is exactly 1.
                                // The fourth argument is "v", then the version, then "_" and the
                                // current millisecond time, so repeated checks produce different
                                // strings.
                                UpdateFragment.showFragment(WebCommonActivity.this,
                                        bean.getData().getForce()==1,
                                        bean.getData().getDownloadurl(),
                                        "v" + bean.getData().getVersion()+"_"+System.currentTimeMillis(),
                                        bean.getData().getVersion_desc(),AppUtils.getPackage(WebCommonActivity.this));
                            }
                        }
                    }

                    // Errors are ignored, so a failed check shows nothing and leaves the app
                    // running as before.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }


}

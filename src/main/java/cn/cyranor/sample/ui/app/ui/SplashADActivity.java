/*
 * Splash screen that shows an advert image and closes itself after a short countdown. initData
 * starts the advert request, then a COUNT_DOWN-second timer. Each tick writes the remaining
 * seconds to the title view, and onFinish calls pageFinish; tapping the title calls it early. The
 * advert request runs only when online and loads the returned URL, passed through
 * GlideUtil.makeUrlHttps, with a fixed fallback picture. onDestroy cancels the timer so no
 * callback fires after the page is gone.
 */
package cn.cyranor.sample.ui.app.ui;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.web.beans.CommonBean;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashADActivity extends BaseActivity {

    /**
     * Countdown length in seconds. It is multiplied by 1000 for the timer, so 3 gives a 3000 ms
     * run with 1000 ms ticks.
     */
    private static final int COUNT_DOWN = 3;


    @BindView(R.id.iv_splash_ad)
    ImageView iv_splash_ad;

    @BindView(R.id.tv_title)
    TextView btnTitle;

    private CountDownTimer mCountDownTimer;

    @Override
    public int getContentView() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void initView() {
        StateAppBar.translucentStatusBar(this, true);
        btnTitle.setOnClickListener((view) -> pageFinish());
    }

    @Override
    public void initData() {
        // 请求广告连接
        requestAD();

        // 倒计时处理
        doCountDownTimer();
    }
    private void doCountDownTimer(){
        // 页面倒计时处理
        mCountDownTimer = new CountDownTimer(COUNT_DOWN*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 2400 ms remaining shows "2s".
                long time = millisUntilFinished/1000;
                LogUtil.d("闪屏页倒计时-->还剩"+time+"秒");
                btnTitle.setText(time+"s 后进入" );
            }

            @Override
            public void onFinish() {
                LogUtil.d("闪屏页倒计时结束");
                // 页面结束处理
                pageFinish();
            }
        }.start();
    }

    /**
     * Shared by the title click and the timer's onFinish, so both exits behave the same.
     */
    private void pageFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks and onFinish after destruction, e.g. when the user
        // taps through before the countdown ends. The timer is assumed to exist because initData
        // runs before this point.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    public void requestAD() {
        // 判断网络
        if (!NetworkUtils.isConnected()) {
            // Offline, no request is made; the image view keeps what the layout gives it and the
            // countdown still runs.
            return;
        }
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestAD()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        // Only non-null data is loaded, and its toString() is used as the URL. The
                        // error, fallback and placeholder all use the same mipmap, so that picture
                        // shows while loading, on failure, or for a null model.
                        if (null != bean.getData()){
                            Glide.with(mContext)
                                    .load(GlideUtil.makeUrlHttps(bean.getData().toString()))
                                    .apply(GlideUtil.initOptions())
                                    .error(R.mipmap.img_splash_top)
                                    .fallback(R.mipmap.img_splash_top)
                                    .placeholder(R.mipmap.img_splash_top)
                                    .into(iv_splash_ad);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request does not stop the countdown; the page still closes on
                        // schedule.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}

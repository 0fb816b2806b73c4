package cn.cyranor.sample.ui.app.ui;

import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

/**
 * 启动页：显示片刻后进入广告页并关闭自己
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_TIME = 1000L;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        StateAppBar.translucentStatusBar(this, true);
    }

    @Override
    public void initData() {
        RxTimer.getInstance().timer(SPLASH_TIME, number -> {
            // 已被返回键关闭时不再进入广告页
            if (isFinishing()) {
                return;
            }
            AppUtils.openActivity(mContext, SplashADActivity.class);
            finish();
        });
    }
}

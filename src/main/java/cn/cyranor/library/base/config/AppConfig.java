/*
 * Enum singleton holding one shared PoolThread for background work, and writing the two login
 * flags into the default SharedPreferences store through SPUtils.
 */
package cn.cyranor.library.base.config;

import com.blankj.utilcode.util.SPUtils;

import cn.cyranor.library.constant.Constant;
import cn.ycbjie.ycthreadpoollib.PoolThread;

public enum AppConfig {

    INSTANCE;

    /**
     * Built once when INSTANCE is first used; callers share this pool instead of making their own.
     */
    private final PoolThread executor = new PoolThread();

    /* 公用线程池 */
    public PoolThread getExecutor() {
        return executor;
    }

    public void setLogin(boolean isLogin) {
        SPUtils.getInstance().put(Constant.KEY_IS_LOGIN, isLogin);
    }

    public void setLoginAndUserInfo(boolean isLoginAndUserInfo) {
        SPUtils.getInstance().put(Constant.KEY_IS_LOGIN_AND_USERINFO, isLoginAndUserInfo);
    }
}

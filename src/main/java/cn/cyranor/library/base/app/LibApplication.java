/*
 * Base Application that publishes itself as a static singleton, initialises the utility library
 * and the router, and keeps AppManager's Activity list in step with the lifecycle. Each Activity
 * is added when created and removed when destroyed, so the newest open page is always the last
 * entry. ProgressObserver reads that entry when it needs a page for its dialog.
 */
package cn.cyranor.library.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import cn.cyranor.library.utils.AppManager;

public class LibApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static LibApplication instance;

    public static LibApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so getInstance() returns this for all later code
        // in the process.
        instance = this;
        Utils.init(this);
        ARouter.init(this);
        // 记录打开的 Activity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Only creation and destruction change the list; the other callbacks are left empty.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy keeps finished pages out of currentActivity() and stops the
                // list from holding them.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }
}

/*
 * Process-wide list of open Activities in creation order; the last entry is treated as the current
 * page.
 */
package cn.cyranor.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/* Activity 栈，由 LibApplication 的生命周期回调维护 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    /**
     * Holds strong references until removeActivity runs, so every added page must also be removed.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; a page that is not in the list is ignored.
        activityStack.remove(activity);
    }

    /* 当前（最后打开的）Activity，没有时为 null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void finishAllActivity() {
        // Loops over a copy, so the loop is unaffected if removeActivity changes the list while it
        // runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once rather than waiting for each onActivityDestroyed; the removes that come
        // later find nothing.
        activityStack.clear();
    }
}

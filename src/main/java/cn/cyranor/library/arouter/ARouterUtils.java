/*
 * Thin static wrappers over the ARouter singleton: one fills @Autowired fields of an Activity, the
 * other builds a route from a path and group and starts it.
 */
package cn.cyranor.library.arouter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterUtils {

    /* 注入 @Autowired 参数 */
    public static void injectActivity(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

    /* 按路径和分组跳转 */
    public static void navigationGroup(String path, String group) {
        ARouter.getInstance().build(path, group).navigation();
    }
}

/*
 * Static helpers for starting Activities and returning results. Others read this app's version
 * code and package name from PackageManager, with fallbacks when the lookup fails.
 */
package cn.cyranor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    public static void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting from a non-Activity context, such as the Application, needs NEW_TASK or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /* 带数据返回上一页并关闭当前页 */
    public static void activityResult(Context context, Intent intent, Bundle bundle, int resultCode) {
        // The caller must pass an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        intent.putExtras(bundle);
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackage(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to the Context's own package name, which is the same name the lookup used.
        return info == null ? context.getPackageName() : info.packageName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

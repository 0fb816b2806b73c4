/*
 * Shows short Snackbars attached to the Activity's content view. Overloads add a custom background
 * colour and accept a string resource.
 */
package cn.cyranor.library.utils;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

/* 在页面底部显示 Snackbar，可指定背景色 */
public class SnackBarUtils {

    public static void showSnackBar(Activity activity, String text) {
        make(activity, text).show();
    }

    public static void showSnackBar(Activity activity, String text, int color) {
        Snackbar snackbar = make(activity, text);
        // The colour is an ARGB int, not a resource id; it replaces the Snackbar's background.
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    public static void showSnackBar(Activity activity, int resId, int color) {
        showSnackBar(activity, activity.getString(resId), color);
    }

    private static Snackbar make(Activity activity, String text) {
        // android.R.id.content is the root of the Activity's own layout, so the bar appears at the
        // bottom of the page.
        return Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
    }
}

/*
 * Sends runtime permission requests through a PermissionActivity host and reports back to a
 * two-method OnPermissionListener. The library's three outcomes are folded into granted or denied.
 * It also offers a dialog that sends the user to this app's system settings page.
 */
package cn.cyranor.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baixiaohu.permission.PermissionActivity;
import com.baixiaohu.permission.imp.OnPermissionsResult;

import java.util.List;

/**
 * 运行时权限：由宿主 PermissionActivity 申请，结果回到 OnPermissionListener
 */
public class MPermissionUtils {

    /**
     * The activity must be a PermissionActivity or the cast throws; the result arrives later
     * through the anonymous callback.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        ((PermissionActivity) activity).requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsList) {
                listener.onPermissionGranted();
            }

            // A plain refusal and onForbid both become onPermissionDenied, so the listener cannot
            // tell them apart; showTipsDialog can follow a denial.
            @Override
            public void onNoAllow(List<String> permissionsList) {
                listener.onPermissionDenied();
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                listener.onPermissionDenied();
            }
        }, permissions);
    }

    /* 提示去设置里开启权限 */
    public static void showTipsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如需使用，请到“设置-权限”中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(context))
                .show();
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}

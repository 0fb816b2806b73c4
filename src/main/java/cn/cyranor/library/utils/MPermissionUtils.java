package cn.cyranor.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限。未全部授权时发起请求，结果要由宿主 Activity 的 onRequestPermissionsResult
 * 转给 {@link #onRequestPermissionsResult(int, String[], int[])}。
 */
public class MPermissionUtils {

    private static int mRequestCode = -1;
    private static OnPermissionListener mListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mListener == null) {
            return;
        }
        OnPermissionListener listener = mListener;
        mListener = null;
        mRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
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

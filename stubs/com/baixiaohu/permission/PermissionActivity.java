// Stand-in for the baixiaohu permission library: an activity that asks for runtime permissions and reports the answer.
package com.baixiaohu.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baixiaohu.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 0x2A1;
    private OnPermissionsResult mResult;
    private List<String> mAsked;

    /** All granted: onAllow at once; else asks the system and answers in onRequestPermissionsResult. */
    public void requestPermission(OnPermissionsResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            result.onAllow(Arrays.asList(permissions));
            return;
        }
        mResult = result;
        mAsked = Arrays.asList(permissions);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        OnPermissionsResult result = mResult;
        mResult = null;
        List<String> denied = new ArrayList<>();
        List<String> forbidden = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // refused and the system won't ask again
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    forbidden.add(permissions[i]);
                }
            }
        }
        if (permissions.length == 0) {
            // the request was interrupted: nothing granted
            result.onNoAllow(new ArrayList<>(mAsked));
        } else if (denied.isEmpty()) {
            result.onAllow(mAsked);
        } else if (!forbidden.isEmpty()) {
            result.onForbid(forbidden);
        } else {
            result.onNoAllow(denied);
        }
    }
}

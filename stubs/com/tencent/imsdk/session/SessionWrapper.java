// Stand-in for Tencent IM SDK (SessionWrapper): tells whether this is the app's main process.
package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class SessionWrapper {

    /** The main process carries the package name; unknown names count as main. */
    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}

// Stand-in for kongzue DialogV3's BaseDialog: holds the shown dialog and closes it.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

// Stand-in for kongzue DialogV3's MessageDialog: an AlertDialog with title, message and one ok button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {
    private OnDialogButtonClickListener mOkListener;

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton) {
        MessageDialog md = new MessageDialog();
        int theme = DialogSettings.theme == DialogSettings.THEME.DARK
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        // Always builds a platform AlertDialog and reads only DialogSettings.theme, ignoring
        // DialogSettings.style, whereas the library draws its own layout for each style.
        AlertDialog d = new AlertDialog.Builder(activity, theme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null)
                .create();
        md.dialog = d;
        d.show();
        // set after show so that the listener decides whether the dialog closes
        d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (md.mOkListener == null || !md.mOkListener.onClick(md, v)) {
                md.doDismiss();
            }
        });
        return md;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        mOkListener = listener;
        return this;
    }

    public AlertDialog getDialog() {
        return (AlertDialog) dialog;
    }
}

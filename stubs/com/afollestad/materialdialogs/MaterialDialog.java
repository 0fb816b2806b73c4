// Stand-in for material-dialogs' MaterialDialog: a titled list dialog (plain AlertDialog) reporting the tapped item.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * material-dialogs' MaterialDialog is itself a Dialog, but this stub only wraps a framework
 * AlertDialog, which getDialog hands out.
 */
public class MaterialDialog {
    private final AlertDialog mDialog;

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private MaterialDialog(Builder b) {
        mDialog = new AlertDialog.Builder(b.context).setTitle(b.title).setItems(b.items, null).create();
        // the list is made by create(); a tap closes the dialog, then reports the item
        mDialog.getListView().setOnItemClickListener((parent, view, which, id) -> {
            mDialog.dismiss();
            if (b.callback != null) {
                b.callback.onSelection(this, view, which, b.items[which]);
            }
        });
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items = new CharSequence[0];
        private ListCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.mDialog.show();
            return dialog;
        }
    }
}

// Stand-in for ycdialoglib's CustomDialogFragment: a title/content dialog with cancel and ok buttons, built with a builder.
package com.pedaily.yc.ycdialoglib.dialogFragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class CustomDialogFragment extends DialogFragment {
    /** the one showing, for dismissDialogFragment() */
    private static CustomDialogFragment sShowing;

    private FragmentManager mManager;
    private CharSequence mTitle, mContent;
    private CharSequence mCancelText = "取消", mOkText = "确定";
    private float mDimAmount = 0.5f;
    private String mTag = "CustomDialogFragment";
    private boolean mCancelOutside = true;
    private View.OnClickListener mCancelListener, mOkListener;

    public static CustomDialogFragment create(FragmentManager manager) {
        CustomDialogFragment f = new CustomDialogFragment();
        f.mManager = manager;
        return f;
    }

    public CustomDialogFragment setTitle(CharSequence title) { mTitle = title; return this; }

    public CustomDialogFragment setContent(CharSequence content) { mContent = content; return this; }

    public CustomDialogFragment setDimAmount(float dimAmount) { mDimAmount = dimAmount; return this; }

    public CustomDialogFragment setTag(String tag) { mTag = tag; return this; }

    public CustomDialogFragment setCancelOutside(boolean cancelOutside) { mCancelOutside = cancelOutside; return this; }

    public CustomDialogFragment setCancelContent(CharSequence text) { mCancelText = text; return this; }

    public CustomDialogFragment setOkContent(CharSequence text) { mOkText = text; return this; }

    public CustomDialogFragment setCancelListener(View.OnClickListener l) { mCancelListener = l; return this; }

    public CustomDialogFragment setOkListener(View.OnClickListener l) { mOkListener = l; return this; }

    public CustomDialogFragment show() {
        dismissDialogFragment();
        sShowing = this;
        show(mManager, mTag);
        return this;
    }

    public static void dismissDialogFragment() {
        if (sShowing != null) {
            CustomDialogFragment f = sShowing;
            sShowing = null;
            f.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView content = new TextView(getContext());
        content.setText(mContent);
        content.setPadding(0, pad, 0, pad);
        content.setGravity(Gravity.CENTER);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(button(mCancelText, mCancelListener), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(mOkText, mOkListener), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        return root;
    }

    private Button button(CharSequence text, View.OnClickListener listener) {
        Button b = new Button(getContext());
        b.setText(text);
        // without a listener a button just closes the dialog
        b.setOnClickListener(listener != null ? listener : v -> dismissAllowingStateLoss());
        return b;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            dialog.getWindow().setDimAmount(mDimAmount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sShowing == this) {
            sShowing = null;
        }
    }
}

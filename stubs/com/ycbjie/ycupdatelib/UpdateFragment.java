// Stand-in for ycupdatelib's UpdateFragment: the new-version dialog; "立即更新" opens the download URL, no cancel when forced.
package com.ycbjie.ycupdatelib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class UpdateFragment extends DialogFragment {
    public static final String TAG = UpdateFragment.class.getName();

    public static void showFragment(FragmentActivity activity, boolean isForceUpdate, String apkUrl,
                                    String apkName, String desc, String packageName) {
        Bundle args = new Bundle();
        args.putBoolean("force", isForceUpdate);
        args.putString("url", apkUrl);
        args.putString("name", apkName);
        args.putString("desc", desc);
        args.putString("package", packageName);
        UpdateFragment f = new UpdateFragment();
        f.setArguments(args);
        f.setCancelable(!isForceUpdate);
        f.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        boolean force = args.getBoolean("force");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView title = new TextView(getContext());
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        TextView desc = new TextView(getContext());
        desc.setText(args.getString("desc"));
        desc.setPadding(0, pad, 0, pad);
        root.addView(desc);
        LinearLayout buttons = new LinearLayout(getContext());
        if (!force) {
            Button cancel = new Button(getContext());
            cancel.setText("取消");
            cancel.setOnClickListener(v -> dismissAllowingStateLoss());
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        Button update = new Button(getContext());
        update.setText("立即更新");
        update.setOnClickListener(v -> {
            try {
                // The URL is handed to another app with ACTION_VIEW, and the name and package
                // arguments are never read; the library's dialog downloads the APK itself and then
                // starts its install.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url"))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "无法打开下载地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // a forced update keeps the dialog until the new version is installed
            if (!force) {
                dismissAllowingStateLoss();
            }
        });
        buttons.addView(update, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        return root;
    }
}

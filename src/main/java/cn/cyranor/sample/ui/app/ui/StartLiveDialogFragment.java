package cn.cyranor.sample.ui.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 开播确认框：确定；设置了取消回调时才有取消按钮
 */
public class StartLiveDialogFragment extends DialogFragment {

    private String mMessage;
    private PositiveClickListener mPositiveClickListener;
    private NegativeClickListener mNegativeClickListener;

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        mPositiveClickListener = listener;
    }

    public void setNegativeClickListener(NegativeClickListener listener) {
        mNegativeClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mPositiveClickListener != null) {
                        mPositiveClickListener.onClick();
                    }
                });
        if (mNegativeClickListener != null) {
            builder.setNegativeButton("取消", (dialog, which) -> mNegativeClickListener.onClick());
        }
        return builder.create();
    }

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }
}

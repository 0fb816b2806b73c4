/*
 * RxJava Observer that passes values and errors on to an ObserverResponseListener. It also manages
 * an optional loading dialog and the subscription's Disposable. onSubscribe stores the Disposable
 * and may show the dialog. onError and onComplete close the dialog and dispose. Cancelling the
 * dialog disposes early, which ends the request.
 */
package cn.cyranor.library.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.cyranor.library.utils.AppManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者：isDialog 时在当前页面显示等待框，cancelable 时可按返回键取消（同时取消请求）。
 */
public class ProgressObserver<T> implements Observer<T> {

    private final Context context;
    private final boolean isDialog;
    private final boolean cancelable;
    private final ObserverResponseListener<T> listener;
    /**
     * Set in onSubscribe; read by dispose(), which may also run from the dialog's cancel listener.
     */
    private Disposable disposable;
    /**
     * Stays null when no dialog was asked for or no open page was found.
     */
    private ProgressDialog dialog;

    public ProgressObserver(Context context, boolean isDialog, boolean cancelable, ObserverResponseListener<T> listener) {
        this.context = context;
        this.isDialog = isDialog;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (isDialog) {
            showDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up here; only onError or onComplete close it, so several values share
        // one dialog.
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        listener.onError(e);
        dispose();
    }

    @Override
    public void onComplete() {
        dismissDialog();
        dispose();
    }

    private void showDialog() {
        // 对话框需要 Activity；传入的是 Application 时用当前页面
        Activity activity = context instanceof Activity ? (Activity) context
                : AppManager.getAppManager().currentActivity();
        // No dialog when no page is tracked or the page is closing; the request itself still runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A back-press cancel, possible only when cancelable is true, disposes the request, so the
        // listener hears nothing more.
        dialog.setOnCancelListener(d -> dispose());
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared on every path, so a second terminal call finds nothing to dismiss.
        dialog = null;
    }

    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

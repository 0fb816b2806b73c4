package cn.cyranor.sample.weight.webx5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.superwebx5.SuperWebX5;

/**
 * 注入页面的 JS 对象：页面调用 callAndroid(msg)，消息转到主线程交给 OnJavaScriptInterface
 */
public class AndroidInterface {

    private final Handler deliver = new Handler(Looper.getMainLooper());
    private final OnJavaScriptInterface mOnJavaScriptInterface;

    public AndroidInterface(SuperWebX5 agent, Activity activity, OnJavaScriptInterface onJavaScriptInterface) {
        mOnJavaScriptInterface = onJavaScriptInterface;
    }

    @JavascriptInterface
    public void callAndroid(final String msg) {
        // JS 调用在 WebView 的后台线程上，切回主线程
        deliver.post(() -> mOnJavaScriptInterface.callAndroid(msg));
    }
}

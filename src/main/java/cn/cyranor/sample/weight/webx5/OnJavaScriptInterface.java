package cn.cyranor.sample.weight.webx5;

/**
 * 页面通过 android.callAndroid(msg) 发来的消息，在主线程回调
 */
public interface OnJavaScriptInterface {
    void callAndroid(String msg);
}

package cn.cyranor.sample.weight.webx5;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面加载完毕
 */
public interface OnPageFinishedInterface {
    void onPageFinished(WebView view, String url);
}

// Stand-in for the SuperWebX5 web view wrapper library: a thin agent over one X5 WebView that
// registers JS objects, calls page functions and loads URLs.
package com.superwebx5;

import com.tencent.smtt.sdk.WebView;

public class SuperWebX5 {

    private final WebView mWebView;

    public SuperWebX5(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return (name, obj) -> mWebView.addJavascriptInterface(obj, name);
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return (method, params) -> {
            // method('p1','p2'), run in the page
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(escape(params[i])).append('\'');
            }
            js.append(')');
            mWebView.evaluateJavascript(js.toString(), null);
        };
    }

    public Loader getLoader() {
        return url -> mWebView.loadUrl(url);
    }

    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public interface JsInterfaceHolder {
        void addJavaObject(String name, Object obj);
    }

    public interface JsEntraceAccess {
        void quickCallJs(String method, String... params);
    }

    public interface Loader {
        void loadUrl(String url);
    }
}

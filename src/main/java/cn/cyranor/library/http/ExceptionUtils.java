/*
 * Turns a request failure into a short Chinese message, shows it as a toast and returns the same
 * text so callers can reuse it.
 */
package cn.cyranor.library.http;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionUtils {

    /* 按异常类型提示，并返回提示文字 */
    public static String handleException(Throwable e) {
        String msg;
        // Checked in order, so HTTP status errors are matched first; a 404 response, for example,
        // yields "网络错误(404)". Any type not listed, including null, gets the unknown-error text.
        if (e instanceof HttpException) {
            msg = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败";
        } else if (e instanceof SocketTimeoutException) {
            msg = "连接超时";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            msg = "解析错误";
        } else {
            msg = "未知错误";
        }
        ToastUtils.showShort(msg);
        return msg;
    }
}

package cn.cyranor.library.http;

import static org.junit.Assert.assertEquals;

import cn.cyranor.sample.AppTestBase;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ExceptionUtilsTest extends AppTestBase {

    @Test
    public void oneMessagePerKindOfFailure() {
        HttpException http = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        assertEquals("网络错误(404)", ExceptionUtils.handleException(http));
        assertEquals("网络连接失败", ExceptionUtils.handleException(new ConnectException()));
        assertEquals("连接超时", ExceptionUtils.handleException(new SocketTimeoutException()));
        assertEquals("解析错误", ExceptionUtils.handleException(new JsonParseException("x")));
        assertEquals("未知错误", ExceptionUtils.handleException(new IllegalStateException()));
    }
}

package cn.cyranor.sample.ui.web.beans;

/**
 * 接口返回的外层：{"code":1,"msg":"..","time":"..","data":..}，code 为 1 时成功
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private String time;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public T getData() {
        return data;
    }
}

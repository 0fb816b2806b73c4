package cn.cyranor.sample.ui.web.beans;

/**
 * 通用返回：{"code":1,"msg":"..","time":"..","data":..}，data 的类型由接口决定
 */
public class CommonBean {
    private int code;
    private String msg;
    private String time;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public Object getData() {
        return data;
    }
}

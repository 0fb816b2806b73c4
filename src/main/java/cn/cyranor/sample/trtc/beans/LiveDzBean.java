package cn.cyranor.sample.trtc.beans;

/**
 * 直播间点赞记录：getHistory 的返回
 */
public class LiveDzBean {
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

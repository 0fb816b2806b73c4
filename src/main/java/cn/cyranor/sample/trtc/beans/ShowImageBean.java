package cn.cyranor.sample.trtc.beans;

/**
 * 直播间广告图：getLiveAd 的返回，data 为图片地址
 */
public class ShowImageBean {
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

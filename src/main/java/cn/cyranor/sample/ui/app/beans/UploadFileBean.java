package cn.cyranor.sample.ui.app.beans;

/**
 * upload 的返回：data.url 为文件地址
 */
public class UploadFileBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

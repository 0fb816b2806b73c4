package cn.cyranor.sample.ui.app.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

/**
 * upload 的返回：data.url 为文件地址
 */
public class UploadFileBean extends BaseBean<UploadFileBean.DataBean> {

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

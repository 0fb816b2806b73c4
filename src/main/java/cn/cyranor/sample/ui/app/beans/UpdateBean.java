package cn.cyranor.sample.ui.app.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

/**
 * getNewestVersion 的返回
 */
public class UpdateBean extends BaseBean<UpdateBean.DataBean> {

    public static class DataBean {
        /* 版本号，与 versionCode 比较 */
        private String version;
        /* 1 = 强制更新 */
        private int force;
        private String downloadurl;
        private String version_desc;

        public String getVersion() {
            return version;
        }

        public int getForce() {
            return force;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getVersion_desc() {
            return version_desc;
        }
    }
}

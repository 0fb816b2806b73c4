/*
 * Response type listing goods to choose from; each item adds a local select flag next to the
 * server fields.
 */
package cn.cyranor.sample.ui.app.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

import java.util.List;

/**
 * getGoodsList 的返回：可选商品，select 为本地勾选状态
 */
public class SelectShopBean extends BaseBean<List<SelectShopBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        private String original_price;
        /**
         * Absent from the server data, so it is false after parsing until setSelect changes it.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

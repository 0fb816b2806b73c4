package cn.cyranor.sample.ui.app.beans;

import java.util.List;

/**
 * getGoodsList 的返回：可选商品，select 为本地勾选状态
 */
public class SelectShopBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        private String original_price;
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

package cn.cyranor.sample.ui.app.beans;

import java.util.List;

/**
 * getLiveGoodsList 的返回：直播间的商品
 */
public class LiveShopBean {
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
        private String price;
        private String original_price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }
    }
}

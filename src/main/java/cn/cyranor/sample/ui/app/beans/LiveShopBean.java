/*
 * Response type whose data is a list of goods shown in the live room, each with an id, title,
 * image and two prices.
 */
package cn.cyranor.sample.ui.app.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

import java.util.List;

/**
 * getLiveGoodsList 的返回：直播间的商品
 */
public class LiveShopBean extends BaseBean<List<LiveShopBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        /**
         * Prices stay as the strings the server sent, so the client does no rounding.
         */
        private String price;
        private String original_price;

        /**
         * This id is what the viewer page sends on when a goods item is tapped.
         */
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

/*
 * Response type whose data holds a single int, like_num.
 */
package cn.cyranor.sample.trtc.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

/**
 * 直播间点赞记录：getHistory 的返回，data.like_num 为点赞数
 */
public class LiveDzBean extends BaseBean<LiveDzBean.DataBean> {

    public static class DataBean {
        private int like_num;

        public int getLike_num() {
            return like_num;
        }
    }
}

/*
 * Response type for a created room: data carries the room's ids, owner details, cover, status
 * counters and scheduled start.
 */
package cn.cyranor.sample.ui.app.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

/**
 * saveRoom 的返回，StartLiveRoomService 以它定时提醒开播
 */
public class CreateRoomBean extends BaseBean<CreateRoomBean.DataBean> {

    /**
     * Fields keep the server's snake_case names because Gson matches JSON keys to field names.
     */
    public static class DataBean {
        private int id;
        /**
         * user_id, status, room_status and member_count have no getters in this class.
         */
        private int user_id;
        private int status;
        private int room_id;
        private String room_name;
        private String owner_id;
        private String owner_name;
        private String cover_url;
        private String owner_avatar;
        private int room_status;
        private int member_count;
        /* 开播时间，秒 */
        private long start_time;

        public int getId() {
            return id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getOwner_avatar() {
            return owner_avatar;
        }

        /**
         * In seconds, so multiply by 1000 before treating it as Java milliseconds; for example, 60
         * becomes 60,000.
         */
        public long getStart_time() {
            return start_time;
        }
    }
}

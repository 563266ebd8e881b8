/*
 * Holds a list of promotion messages, each with an id, title, content, image, coupon_id and
 * creation time, all exposed only through getters.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

/**
 * Promotion messages; coupon_id is 0 when the message offers no coupon to claim.
 */
public class PromotActivitiesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        private String img;
        /**
         * A primitive int defaults to 0, so a message whose coupon_id was never set reads as one
         * offering no coupon.
         */
        private int coupon_id;
        private String create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

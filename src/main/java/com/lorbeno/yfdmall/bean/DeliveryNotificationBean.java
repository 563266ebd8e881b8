/*
 * Wraps a list of notices, each with an id, title, content, image and a creation time kept as a
 * String.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class DeliveryNotificationBean {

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
         * Left as text, so sorting or formatting it needs parsing.
         */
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

        public String getCreate_time() {
            return create_time;
        }
    }
}

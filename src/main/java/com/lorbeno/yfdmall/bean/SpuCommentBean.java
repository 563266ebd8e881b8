/*
 * Holds goods comments one level down, under discuss and then data, so reading them takes
 * getDiscuss().getData(), and either step may return null when unset.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class SpuCommentBean {

    private DiscussBean discuss;

    public DiscussBean getDiscuss() {
        return discuss;
    }

    public static class DiscussBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * A doubly nested static class, referred to from outside as
         * SpuCommentBean.DiscussBean.DataBean.
         */
        public static class DataBean {
            private int id;
            private String avtor;
            private String username;
            private String content;
            /**
             * A list of strings that is null rather than empty when never set, so check it before
             * iterating.
             */
            private List<String> imgs;
            private String sku_name;
            /**
             * The creation time is kept as text and is not parsed into a date here.
             */
            private String create_time;

            public int getId() {
                return id;
            }

            public String getAvtor() {
                return avtor;
            }

            public String getUsername() {
                return username;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getSku_name() {
                return sku_name;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}

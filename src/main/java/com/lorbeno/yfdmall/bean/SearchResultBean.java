/*
 * Holds a list of search hits, each adding promote_price and is_promote to what RecommendBeans
 * provides.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class SearchResultBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends RecommendBeans {
        private String promote_price;
        /**
         * An int flag that reads 0 when never set.
         */
        private int is_promote;

        public String getPromote_price() {
            return promote_price;
        }

        public int getIs_promote() {
            return is_promote;
        }
    }
}

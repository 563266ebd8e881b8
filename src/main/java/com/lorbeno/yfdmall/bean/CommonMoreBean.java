/*
 * Wraps a list of RecommendBeans entries that add promotion fields.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class CommonMoreBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Inherits every RecommendBeans member, so each entry can also be handled as a RecommendBeans.
     */
    public static class DataBean extends RecommendBeans {
        private String promote_price;
        private int is_promote;
        /**
         * A long rather than an int, so values beyond the int range fit; it reads 0 when absent.
         */
        private long end_time;
        private int residue_stock;

        public String getPromote_price() {
            return promote_price;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getResidue_stock() {
            return residue_stock;
        }
    }
}

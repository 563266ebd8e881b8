/*
 * Holds a list of order rows, each with an int id and string order_sn, total_fee, rebate and
 * create_time. There are only getters, so every field stays null or 0 until reflection sets it.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class ProfitListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String order_sn;
        private String total_fee;
        /**
         * The amount is kept as text, so no number parsing happens here.
         */
        private String rebate;
        private String create_time;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getRebate() {
            return rebate;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

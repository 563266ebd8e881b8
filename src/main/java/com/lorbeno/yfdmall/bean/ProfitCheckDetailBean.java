/*
 * Holds a list of per-order rows, each with order_sn, total_fee and rebate1 as strings. There are
 * no setters or constructor, so the fields can only be filled by reflection.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class ProfitCheckDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        private String total_fee;
        private String rebate1;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getRebate1() {
            return rebate1;
        }
    }
}

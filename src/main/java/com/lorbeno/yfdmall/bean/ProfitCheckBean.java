/*
 * Wraps a list of settlement records under data. Each DataBean holds one record's id, image, end
 * time, order count, settle status, goods total and settled amount. The outer bean only holds the
 * list: getData returns null until setData is called, and the list passed in is stored as is.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class ProfitCheckBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be built on their own without a ProfitCheckBean.
     */
    public static class DataBean {

        /**
         * id : 1
         * end_time : 2019-08-13 18:13:35
         * order_num : 210
         * settle_status : 0
         * goods_total_money : 121
         * settle_money : 10.00
         */

        private int id;
        private String sku_img;
        private String end_time;
        /**
         * order_num and settle_status are ints. Both money amounts are strings such as "10.00" and
         * must be parsed before totals are added up.
         */
        private int order_num;
        private int settle_status;
        private String goods_total_money;
        private String settle_money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSku_img() {
            return sku_img;
        }

        public void setSku_img(String sku_img) {
            this.sku_img = sku_img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public int getSettle_status() {
            return settle_status;
        }

        public void setSettle_status(int settle_status) {
            this.settle_status = settle_status;
        }

        public String getGoods_total_money() {
            return goods_total_money;
        }

        public void setGoods_total_money(String goods_total_money) {
            this.goods_total_money = goods_total_money;
        }

        public String getSettle_money() {
            return settle_money;
        }

        public void setSettle_money(String settle_money) {
            this.settle_money = settle_money;
        }
    }
}

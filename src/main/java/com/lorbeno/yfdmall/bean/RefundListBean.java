/*
 * Holds a list of refund rows, each naming an order, the SKU's image, the goods and sku names, a
 * count, the requested amount and a verify status.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class RefundListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String order_sn;
        private String sku_img;
        private String goods_name;
        private String sku_name;
        private int sku_count;
        /**
         * The requested amount stays a String, so any arithmetic on it needs parsing first.
         */
        private String apply_money;
        /**
         * An unset status reads as 0, which looks the same as a status sent as 0.
         */
        private int verify_status;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getSku_img() {
            return sku_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public int getSku_count() {
            return sku_count;
        }

        public String getApply_money() {
            return apply_money;
        }

        public int getVerify_status() {
            return verify_status;
        }
    }
}

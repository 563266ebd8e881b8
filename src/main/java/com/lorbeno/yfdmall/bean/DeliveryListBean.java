/*
 * Wraps a list of entries, each naming an order by id and order_sn, with its sku image, goods and
 * sku names, quantity, receiver and an int status.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

/**
 * Orders waiting at the partner store for its arrival confirmation (status 0 waiting, 1 confirmed).
 */
public class DeliveryListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id is the int key and order_sn a separate String; keep them distinct when passing an
         * order on.
         */
        private int id;
        private String order_sn;
        private String sku_img;
        private String goods_name;
        private String sku_name;
        private int sku_count;
        private String receipt_name;
        private String receipt_phone;
        /**
         * An absent status also reads 0, the same value used for waiting.
         */
        private int status;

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

        public String getReceipt_name() {
            return receipt_name;
        }

        public String getReceipt_phone() {
            return receipt_phone;
        }

        public int getStatus() {
            return status;
        }
    }
}

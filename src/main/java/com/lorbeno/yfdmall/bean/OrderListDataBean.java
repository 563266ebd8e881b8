/*
 * Wraps a list of order entries. Each DataBean is Serializable, so a whole entry can go into an
 * Intent or Bundle. It holds ids, the goods and sku shown, a quantity, money Strings, and order
 * and refund status ints.
 */
package com.lorbeno.yfdmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * order_status: -1 cancelled, 0 unpaid, 1 paid, 2 packing, 3 shipped, 4 arrived, 5 received, 6 commented, 9 closed.
 */
public class OrderListDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String or an int, so Java serialization needs nothing more from this class.
     */
    public static class DataBean implements Serializable {
        /**
         * id is a String and goes to OrderDetailActivity unchanged from UnCommentAdapter;
         * goods_id, by contrast, is an int.
         */
        private String id;
        private String order_sn;
        private int goods_id;
        private String sku_id;
        private String goods_sell_name;
        private String sku_name;
        private String sku_img;
        private int sku_count;
        /**
         * goods_money and total_pay are Strings, so compare or add them only after parsing.
         */
        private String goods_money;
        private String total_pay;
        private int order_status;
        /**
         * Kept apart from order_status; an absent value reads 0.
         */
        private int refund_status;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getGoods_sell_name() {
            return goods_sell_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getSku_img() {
            return sku_img;
        }

        public int getSku_count() {
            return sku_count;
        }

        public String getGoods_money() {
            return goods_money;
        }

        public String getTotal_pay() {
            return total_pay;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

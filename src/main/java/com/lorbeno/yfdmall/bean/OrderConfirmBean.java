/*
 * Holds the data for confirming an order: an address, a goods list, and money Strings for the
 * goods total, express fee, coupon cut, user balance and total. Int flags decide whether the
 * limit, coupon cut, vip, vip cut and balance parts show. user_vip adds vip, vip_cut_money and
 * discount Strings.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class OrderConfirmBean {

    private int is_show_limit;
    /**
     * An int flag kept apart from the address object; check both, since address reads null when
     * unfilled.
     */
    private int is_have_address;
    private AddressBean address;
    private List<GoodsBean> goods;
    /**
     * No method here derives total_money from the other amounts; every money value is stored as a
     * String as given.
     */
    private String goods_total_money;
    private String express_fee;
    /**
     * Each is_show_ flag is an int that reads 0 when absent.
     */
    private int is_show_coupon_cut;
    private String coupon_total_cut;
    private int is_show_vip;
    private int is_show_vip_cut;
    private UserVipBean user_vip;
    private int is_show_balance;
    private String user_balance;
    private String total_money;

    public int getIs_show_limit() {
        return is_show_limit;
    }

    public int getIs_have_address() {
        return is_have_address;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoods_total_money() {
        return goods_total_money;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public int getIs_show_coupon_cut() {
        return is_show_coupon_cut;
    }

    public String getCoupon_total_cut() {
        return coupon_total_cut;
    }

    public int getIs_show_vip() {
        return is_show_vip;
    }

    public int getIs_show_vip_cut() {
        return is_show_vip_cut;
    }

    public UserVipBean getUser_vip() {
        return user_vip;
    }

    public int getIs_show_balance() {
        return is_show_balance;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public String getTotal_money() {
        return total_money;
    }

    public static class AddressBean {
        private String receipt_name;
        private String receipt_phone;
        private String address;

        public String getReceipt_name() {
            return receipt_name;
        }

        public String getReceipt_phone() {
            return receipt_phone;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class GoodsBean {
        /**
         * goods_id and sku_id are ints here, but sku_id is a String in OrderListDataBean and both
         * are Strings in PrePayBean.
         */
        private int goods_id;
        private int sku_id;
        private String sell_name;
        private String sku_name;
        private String sku_img;
        /**
         * price is a String per line and count an int, so a line total means parsing price first,
         * for example "2.50" times 3 gives 7.50.
         */
        private String price;
        private int count;

        public int getGoods_id() {
            return goods_id;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getSku_img() {
            return sku_img;
        }

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }
    }

    public static class UserVipBean {
        private String vip;
        private String vip_cut_money;
        /**
         * discount is a String like the money fields; this class gives it no format.
         */
        private String discount;

        public String getVip() {
            return vip;
        }

        public String getVip_cut_money() {
            return vip_cut_money;
        }

        public String getDiscount() {
            return discount;
        }
    }
}

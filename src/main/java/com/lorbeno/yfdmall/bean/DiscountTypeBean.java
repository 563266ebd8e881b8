/*
 * Holds a discount breakdown: which coupon, VIP and balance reductions to show, their amounts, the
 * discount rate, shipping fee, goods total and amount to pay. Show flags are ints and amounts are
 * strings. The class converts nothing, so a caller compares each is_show flag itself when deciding
 * what to display.
 */
package com.lorbeno.yfdmall.bean;

public class DiscountTypeBean {

    /**
     * is_show_coupon_cut : 1 //是否显示优惠券
     * is_show_vip_cut : 1 //是否显示VIP免费减免
     * discount : 1 //VIP会员折扣
     * is_show_balance_cut : 1 //是否显示使用减免
     * balance_cut : 0.01 使用减免
     * coupon_cut : 1000 //优惠券减免
     * total_money : 4 //实付
     */

    private int is_show_coupon_cut;
    private int is_show_vip_cut;
    /**
     * Kept as a string, so a rate with a decimal point survives unchanged.
     */
    private String discount;
    private int is_show_balance_cut;
    private String balance_cut;
    private String coupon_cut;
    private String total_money;
    /**
     * Shipping fee and goods total are not in the sample block above but are stored the same way,
     * as strings.
     */
    private String express_fee;
    private String goods_total_money;

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public String getGoods_total_money() {
        return goods_total_money;
    }

    public void setGoods_total_money(String goods_total_money) {
        this.goods_total_money = goods_total_money;
    }

    public String getCoupon_cut() {
        return coupon_cut;
    }

    public void setCoupon_cut(String coupon_cut) {
        this.coupon_cut = coupon_cut;
    }

    public int getIs_show_coupon_cut() {
        return is_show_coupon_cut;
    }

    public void setIs_show_coupon_cut(int is_show_coupon_cut) {
        this.is_show_coupon_cut = is_show_coupon_cut;
    }

    /**
     * Reads vip_cut, which is declared further down after these accessors; Java allows a field to
     * follow the methods that use it.
     */
    public String getVip_cut() {
        return vip_cut;
    }

    public void setVip_cut(String vip_cut) {
        this.vip_cut = vip_cut;
    }

    private String vip_cut;

    public String getBalance_cut() {
        return balance_cut;
    }

    public void setBalance_cut(String balance_cut) {
        this.balance_cut = balance_cut;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public int getIs_show_balance_cut() {
        return is_show_balance_cut;
    }

    public void setIs_show_balance_cut(int is_show_balance_cut) {
        this.is_show_balance_cut = is_show_balance_cut;
    }

    public int getIs_show_vip_cut() {
        return is_show_vip_cut;
    }

    public void setIs_show_vip_cut(int is_show_vip_cut) {
        this.is_show_vip_cut = is_show_vip_cut;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}

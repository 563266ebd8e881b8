/*
 * Holds one after-sales refund record: review status, order number, product and SKU, count,
 * reason, refund amount, times and the SKU price. Codes are ints, while all money and times are
 * strings. The class keeps values as given and does no checking.
 */
package com.lorbeno.yfdmall.bean;

public class RefundDetailBean {

    /**
     * verify_status : -1  //审核状态  -1审核失败 1待审核 2已处理 3 审核成功
     * order_sn : 2378881200918539508
     * goods_name : 索菲亚橱柜 现代简约厨房柜整体橱柜 石英石台面定制高贵白整体橱柜 食品柜3300*620*950MM
     * sku_name : 食品柜3300*620*950MM 炫金黑 炫白
     * sku_count : 3
     * reason : 不喜欢
     * apply_money : 49.00  //退款金额
     * apply_time : 2019-10-19 16:48:59  //申请时间
     * refund_time : 2019-10-19 16:48:59  //退款时间
     * sku_price : 选择商品单价
     */

    private int verify_status;
    private String order_sn;
    private String sku_img;
    private String goods_name;
    private String sku_name;
    private int sku_count;
    private String reason;
    /**
     * Stored independently of sku_price and sku_count; the bean never derives one from the others.
     */
    private String apply_money;
    private String apply_time;
    /**
     * A string like apply_time; nothing checks that it comes later than apply_time.
     */
    private String refund_time;
    /**
     * Kept as a string, like the other money field, so it must be parsed before arithmetic.
     */
    private String sku_price;

    public String getSku_price() {
        return sku_price;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSku_img() {
        return sku_img;
    }

    public void setSku_img(String sku_img) {
        this.sku_img = sku_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getSku_count() {
        return sku_count;
    }

    public void setSku_count(int sku_count) {
        this.sku_count = sku_count;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApply_money() {
        return apply_money;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }
}

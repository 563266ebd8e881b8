/*
 * Holds one order's details for display: order number, receiver, product and SKU, count and
 * prices, fees, cuts, payment and times, status codes, show flags and shipping info. Amounts and
 * times are strings and status codes are ints, each returned exactly as set. Nothing here derives
 * one field from another.
 */
package com.lorbeno.yfdmall.bean;

public class OrderDetailBean {

    /**
     * id : 1
     * order_sn : 日哦放
     * goods_id : 2
     * goods_sell_name : 发文头
     * sku_id : 2
     * sku_name : 商品名一
     * sku_count : 2
     * unit_price : 199.00
     * goods_money : 398.00
     * express_money : 0.00
     * total_pay : 429.00
     * user_balance : 5.00
     * coupon_cut : 24.00
     * pay_type : 0
     * create_time : 2019-08-13 14:21:29
     * pay_time : 2019-08-13 14:21:29
     * refund_status : 1 //售后状态
     * order_status : 1  //0代付款,1待发货;2已发货 3已完成 -1:取消(未付款) 4交易关闭
     * discount : 7.5   //会员折扣
     * is_show_discount_cut : 1 //会员折扣是否显示
     * is_show_coupon_cut : 1 //优惠券折扣是否显示
     * is_show_user_balance : 0 余额是否显示
     * express_info :  骑车  //物流信息
     * express_time : 2019-10-31 19:00:00
     */

    private int id; //订单详情id
    /**
     * Held as text, so the order number may contain any characters, not only digits.
     */
    private String order_sn; //详情订单号
    private String receipt_name; //收货人
    /**
     * Receiver name, phone and address are flat fields here rather than a nested object.
     */
    private String receipt_phone;
    private String address;   //地址
    private int goods_id;    //商品id
    private String goods_sell_name;
    private int sku_id;
    private String sku_img; //图片
    private String sku_name; //名称
    /**
     * In the sample, goods_money 398.00 equals unit_price 199.00 times sku_count 2. The bean
     * stores all three and never checks that they agree.
     */
    private int sku_count;   //数量
    private String unit_price; //单价
    private String goods_money; //商品金额
    private String express_money; //快递金额
    /**
     * Kept as given: the bean does not rebuild it from goods_money, express_money, user_balance
     * and the cuts.
     */
    private String total_pay; //总金额
    private String user_balance;
    /**
     * Stored but not listed in the sample block, which shows discount instead; the two are
     * separate fields.
     */
    private String discount_cut; //折扣减免
    private String coupon_cut;  //优惠券
    /**
     * An int code whose values are not listed in this class.
     */
    private int pay_type;
    /**
     * Both times are strings in a fixed-width date-time form, so sorting them as text gives time
     * order only while that form holds.
     */
    private String create_time; //创建时间
    private String pay_time;
    /**
     * Separate from order_status; the two codes are set independently.
     */
    private int refund_status; //售后状态
    /**
     * A value outside -1 to 4 is stored without complaint, because no setter checks ranges.
     */
    private int order_status;  //0代付款,1待发货;2已发货 3已完成 -1:取消(未付款) 4交易关闭
    private String discount; //会员折扣
    /**
     * Each is_show flag is an int kept beside an amount of a matching name. Callers decide whether
     * to show that amount by comparing the flag themselves.
     */
    private int is_show_discount_cut; //会员折扣折扣是否显示
    private int is_show_coupon_cut; //优惠券折扣是否显示

    /**
     * Reads is_show_user_balance, which is declared just below; Java lets accessors come before
     * their field.
     */
    public int getIs_show_user_balance() {
        return is_show_user_balance;
    }

    public void setIs_show_user_balance(int is_show_user_balance) {
        this.is_show_user_balance = is_show_user_balance;
    }

    private int is_show_user_balance; //余额是否显示
    private String express_info; //物流信息
    /**
     * express_info and express_time are free text; the time is never parsed.
     */
    private String express_time; //物流时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getReceipt_name() {
        return receipt_name;
    }

    public void setReceipt_name(String receipt_name) {
        this.receipt_name = receipt_name;
    }

    public String getReceipt_phone() {
        return receipt_phone;
    }

    public void setReceipt_phone(String receipt_phone) {
        this.receipt_phone = receipt_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sell_name() {
        return goods_sell_name;
    }

    public void setGoods_sell_name(String goods_sell_name) {
        this.goods_sell_name = goods_sell_name;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_img() {
        return sku_img;
    }

    public void setSku_img(String sku_img) {
        this.sku_img = sku_img;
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

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public String getExpress_money() {
        return express_money;
    }

    public void setExpress_money(String express_money) {
        this.express_money = express_money;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }

    public String getDiscount_cut() {
        return discount_cut;
    }

    public void setDiscount_cut(String discount_cut) {
        this.discount_cut = discount_cut;
    }

    public String getCoupon_cut() {
        return coupon_cut;
    }

    public void setCoupon_cut(String coupon_cut) {
        this.coupon_cut = coupon_cut;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getIs_show_discount_cut() {
        return is_show_discount_cut;
    }

    public void setIs_show_discount_cut(int is_show_discount_cut) {
        this.is_show_discount_cut = is_show_discount_cut;
    }

    public int getIs_show_coupon_cut() {
        return is_show_coupon_cut;
    }

    public void setIs_show_coupon_cut(int is_show_coupon_cut) {
        this.is_show_coupon_cut = is_show_coupon_cut;
    }

    public String getExpress_info() {
        return express_info;
    }

    public void setExpress_info(String express_info) {
        this.express_info = express_info;
    }

    public String getExpress_time() {
        return express_time;
    }

    public void setExpress_time(String express_time) {
        this.express_time = express_time;
    }
}

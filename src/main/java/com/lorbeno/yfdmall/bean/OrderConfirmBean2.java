/*
 * Gathers what an order confirmation needs for one product: seller name, flags, quantity, shipping
 * fee, chosen SKU, delivery address, coupon, the user's VIP data, balance and money totals. Four
 * static nested classes hold the SKU, address, coupon and VIP parts. The outer getters hand back
 * those same objects, so changes made to them show through the outer bean. The is_show and is_have
 * flags are plain ints with no helper methods, so callers compare them themselves.
 */
package com.lorbeno.yfdmall.bean;

/*确认订单-补充*/
public class OrderConfirmBean2 {
    /**
     * Unset int fields in this class read as 0, the Java default, so a 0 cannot be told apart from
     * a value never set.
     */
    private int id;
    private String sell_name;
    private int is_promote;
    private String express_fee;
    private int on_sale;
    /**
     * Quantity is stored as text, not an int, so it must be parsed before arithmetic and may hold
     * non-numeric text.
     */
    private String count;
    private int is_show_limit;
    /**
     * Object fields start null, so callers should check sku, address, coupon and user_vip before
     * reading their members.
     */
    private SkuBean sku;
    private AddressBean address;
    private CouponBean coupon;
    /**
     * Stored apart from address, and nothing keeps the two consistent, so the flag and the object
     * can disagree.
     */
    private int is_have_address;
    /**
     * is_area_limit and is_show_limit are independent ints; the bean keeps no rule between them.
     */
    private int is_area_limit;
    private String goods_total_money;
    private int is_show_coupon;
    private int is_show_coupon_cut;
    /**
     * Held as an int, unlike the other money fields, so it can carry only whole numbers.
     */
    private int coupon_total_cut;
    private int is_show_vip;
    private UserVipBean user_vip;
    private int is_show_balance;
    private String user_balance;
    /**
     * Kept as given: the bean does not derive it from goods_total_money, express_fee, user_balance
     * or any cut.
     */
    private String total_money;
    private int is_show_balance_cut;
    private int is_show_vip_cut;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSell_name() {
        return sell_name;
    }

    public void setSell_name(String sell_name) {
        this.sell_name = sell_name;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(int is_promote) {
        this.is_promote = is_promote;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public int getOn_sale() {
        return on_sale;
    }

    public void setOn_sale(int on_sale) {
        this.on_sale = on_sale;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIs_show_limit() {
        return is_show_limit;
    }

    public void setIs_show_limit(int is_show_limit) {
        this.is_show_limit = is_show_limit;
    }

    public SkuBean getSku() {
        return sku;
    }

    /**
     * Stores the reference passed in, so a later change to that SkuBean is seen through getSku.
     */
    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public int getIs_have_address() {
        return is_have_address;
    }

    public void setIs_have_address(int is_have_address) {
        this.is_have_address = is_have_address;
    }

    public int getIs_area_limit() {
        return is_area_limit;
    }

    public void setIs_area_limit(int is_area_limit) {
        this.is_area_limit = is_area_limit;
    }

    public String getGoods_total_money() {
        return goods_total_money;
    }

    public void setGoods_total_money(String goods_total_money) {
        this.goods_total_money = goods_total_money;
    }

    public int getIs_show_coupon() {
        return is_show_coupon;
    }

    public void setIs_show_coupon(int is_show_coupon) {
        this.is_show_coupon = is_show_coupon;
    }

    public int getIs_show_coupon_cut() {
        return is_show_coupon_cut;
    }

    public void setIs_show_coupon_cut(int is_show_coupon_cut) {
        this.is_show_coupon_cut = is_show_coupon_cut;
    }

    public int getCoupon_total_cut() {
        return coupon_total_cut;
    }

    public void setCoupon_total_cut(int coupon_total_cut) {
        this.coupon_total_cut = coupon_total_cut;
    }

    public int getIs_show_vip() {
        return is_show_vip;
    }

    public void setIs_show_vip(int is_show_vip) {
        this.is_show_vip = is_show_vip;
    }

    public UserVipBean getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(UserVipBean user_vip) {
        this.user_vip = user_vip;
    }

    public int getIs_show_balance() {
        return is_show_balance;
    }

    public void setIs_show_balance(int is_show_balance) {
        this.is_show_balance = is_show_balance;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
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

    /**
     * Static, so it can be built without an outer instance. It carries the chosen SKU's id, name,
     * image and two prices, all but the id as strings.
     */
    public static class SkuBean {
        /**
         * id : 5
         * sku_name : 索菲亚橱柜 现代简约厨房柜整体橱柜 石英石台面定制高贵白整体橱柜 图案台面05
         * sale_price : 9.00
         * promote_price : 0.00
         */

        private int id;
        private String sku_name;
        private String sku_img;
        /**
         * Both prices are kept side by side, and nothing here decides which one applies; the
         * sample shows promote_price as "0.00".
         */
        private String sale_price;
        private String promote_price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getSku_img() {
            return sku_img;
        }

        public void setSku_img(String sku_img) {
            this.sku_img = sku_img;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public void setPromote_price(String promote_price) {
            this.promote_price = promote_price;
        }
    }

    /**
     * Three strings for the receiver: name, phone and a single address line, with no parts such as
     * city split out.
     */
    public static class AddressBean {

        private String receipt_name;
        private String receipt_phone;
        private String address;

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
    }

    /**
     * Holds one coupon: id, name, src text, amount and validity window as strings, plus is_ling as
     * an int flag.
     */
    public static class CouponBean {
        /**
         * id : 1
         * name : 我的VIP优惠券
         * src : 不可使用优惠券
         * amount : 1000.00
         * from_time : 2019-10-31 13:00:00
         * to_time : 2019-10-31 13:00:00"
         * is_ling : 1//是否已领取
         */

        private int id;
        private String name;
        private String src;
        private String amount;
        /**
         * Both times are plain strings in the sample's "yyyy-MM-dd HH:mm:ss" form. Nothing here
         * parses or orders them, so a from_time later than to_time is not caught.
         */
        private String from_time;
        private String to_time;
        /**
         * Like the other flags in this class, is_ling has no boolean helper; callers compare the
         * int themselves.
         */
        private int is_ling;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFrom_time() {
            return from_time;
        }

        public void setFrom_time(String from_time) {
            this.from_time = from_time;
        }

        public String getTo_time() {
            return to_time;
        }

        public void setTo_time(String to_time) {
            this.to_time = to_time;
        }

        public int getIs_ling() {
            return is_ling;
        }

        public void setIs_ling(int is_ling) {
            this.is_ling = is_ling;
        }
    }

    /**
     * All three values are strings, so even the level must be parsed before it can be compared as
     * a number.
     */
    public static class UserVipBean {
        /**
         * vip : 1 //VIP等级
         * vip_cut_money : 0.01 //vip
         * discount : 1 //折扣 1-9 折
         */

        private String vip;
        private String vip_cut_money;
        private String discount;

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getVip_cut_money() {
            return vip_cut_money;
        }

        public void setVip_cut_money(String vip_cut_money) {
            this.vip_cut_money = vip_cut_money;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}

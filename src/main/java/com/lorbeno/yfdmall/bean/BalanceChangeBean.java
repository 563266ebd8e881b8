/*
 * Carries four checkout amounts as strings: goods total, shipping fee, balance used and amount
 * paid. Nothing here computes or checks them. Each getter returns what its setter last stored, or
 * null if the setter was never called.
 */
package com.lorbeno.yfdmall.bean;

public class BalanceChangeBean {

    /**
     * goods_total_money : 35 //商品总价
     * express_fee : 5.00 //运费
     * total_money : 35 //实付
     * user_balance : 5.35 //使用余额
     */

    private String goods_total_money;
    /**
     * Kept as text such as "5.00", so callers must parse it before adding it to the other amounts.
     */
    private String express_fee;
    private String user_balance;
    private String total_money;

    public String getGoods_total_money() {
        return goods_total_money;
    }

    public void setGoods_total_money(String goods_total_money) {
        this.goods_total_money = goods_total_money;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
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
}

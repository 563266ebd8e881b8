/*
 * Carries the prize shown on the promotion order confirmation screen: its identifier, name, price
 * and image source as strings, the user's balance as a string, and an integer flag for the balance
 * payment option, each with a plain getter and setter.
 */
package com.lorbeno.yfdmall.bean;

/**
 * 功能描述: 会场下单确认封面
 */
public class PromotionPayInfoBean {

    private String prize_id;
    private String prize_name;
    private String prize_price;
    private String prize_img;
    /**
     * Read by isShowBalanceLayout, where only the value 1 means show, so 0, 2 or an unset field
     * (default 0) all hide the balance option.
     */
    private int is_show_balance;
    private String user_balance;

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_price() {
        return prize_price;
    }

    public void setPrize_price(String prize_price) {
        this.prize_price = prize_price;
    }

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public int getIs_show_balance() {
        return is_show_balance;
    }

    public boolean isShowBalanceLayout() {
        return is_show_balance == 1;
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
}

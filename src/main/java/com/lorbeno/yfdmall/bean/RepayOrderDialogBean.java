/*
 * Plain data holder for a payment type code, a total to pay, and a balance and a vip value, each
 * of the last two paired with an int show flag; every field is read and written through getters
 * and setters with no checks.
 */
package com.lorbeno.yfdmall.bean;

public class RepayOrderDialogBean {

    private int pay_type;
    /**
     * Money values are kept as strings, so no arithmetic or rounding happens in this class.
     */
    private String total_pay;
    private int is_show_balance;
    private String balance;
    private int is_show_vip;
    private String vip;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    public int getIs_show_balance() {
        return is_show_balance;
    }

    public void setIs_show_balance(int is_show_balance) {
        this.is_show_balance = is_show_balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIs_show_vip() {
        return is_show_vip;
    }

    public void setIs_show_vip(int is_show_vip) {
        this.is_show_vip = is_show_vip;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

package com.lorbeno.yfdmall.bean;

/**
 * One balance ledger line: amount is signed ("-12.50" for a payment).
 */
public class BalanceBean {

    private int id;
    private String title;
    private String amount;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}

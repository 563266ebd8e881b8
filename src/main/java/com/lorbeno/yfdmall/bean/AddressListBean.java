/*
 * Summarises one saved address for a list: receiver name and phone, a single address string and
 * two int flags.
 */
package com.lorbeno.yfdmall.bean;

public class AddressListBean {

    private int id;
    private String receipt_name;
    private String receipt_phone;
    private String address;
    /**
     * Both flags read 0 when the field was not filled.
     */
    private int is_select;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getReceipt_name() {
        return receipt_name;
    }

    public String getReceipt_phone() {
        return receipt_phone;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_select() {
        return is_select;
    }

    public int getIs_default() {
        return is_default;
    }
}

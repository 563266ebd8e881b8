/*
 * Three string fields, vip, msg and time, read only through getters and null until set.
 */
package com.lorbeno.yfdmall.bean;

public class VipPlusCardBean {

    private String vip;
    private String msg;
    private String time;

    public String getVip() {
        return vip;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}

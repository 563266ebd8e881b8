/*
 * Holds payment parameters: msg, an alipay String, and partnerid, prepayid, package, noncestr,
 * timestamp and sign.
 */
package com.lorbeno.yfdmall.bean;

import com.google.gson.annotations.SerializedName;

public class PreOrderBean {

    private String msg;
    private String alipay;
    private String partnerid;
    private String prepayid;
    /**
     * Gson maps the JSON key package to packageX, since package is a Java keyword and cannot name
     * a field.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as a String, not a number, so it is passed on exactly as received.
     */
    private String timestamp;
    private String sign;

    public String getMsg() {
        return msg;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

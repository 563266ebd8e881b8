package com.lorbeno.yfdmall.bean;

/**
 * One attribute of a SKU, e.g. key "颜色" with value "红".
 */
public class SkuAttribute {

    private String key;
    private String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

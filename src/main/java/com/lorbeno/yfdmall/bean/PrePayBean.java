/*
 * Collects the goods id, sku id, count and pay type as Strings for a pay request; only pay_type
 * can be read back.
 */
package com.lorbeno.yfdmall.bean;

public class PrePayBean {

    private String goods_id;
    private String sku_id;
    /**
     * count is a String, so callers convert the quantity before setting it.
     */
    private String count;
    private String pay_type;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}

/*
 * Bundles an order number, goods id, goods money, SKU count and SKU id. The one constructor sets
 * all five, and setters can change them later.
 */
package com.lorbeno.yfdmall.bean;

public class RepayDataBean {
    /**
     * Three of the five parameters are strings, so swapping order_sn, goods_money or sku_id still
     * compiles. Arguments must follow this order exactly.
     */
    public RepayDataBean(String order_sn, int goods_id, String goods_money, int sku_count, String sku_id) {
        this.order_sn = order_sn;
        this.goods_id = goods_id;
        this.goods_money = goods_money;
        this.sku_count = sku_count;
        this.sku_id = sku_id;
    }
    public int getSku_count() {
        return sku_count;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_count(int sku_count) {
        this.sku_count = sku_count;
    }

    /**
     * 订单号、商品ID、商品价格
     */
    private String order_sn;
    private int goods_id;
    private String goods_money;
    private int sku_count;
    /**
     * A string while goods_id is an int, so the two ids are not interchangeable.
     */
    private String sku_id;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }
}

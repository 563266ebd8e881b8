/*
 * One purchasable specification of a goods item: id, name, encoded attribute string, image, an int
 * stock and two prices as strings, exposed only through getters.
 */
package com.lorbeno.yfdmall.bean;

/**
 * sku_value: "key:value-key:value".
 */
public class SpecificationBean {

    private int id;
    private String sku_name;
    private String sku_value;
    private String sku_img;
    /**
     * Reads 0 when never set, the same as a stock sent as 0.
     */
    private int stock;
    private String sale_price;
    private String promote_price;

    public int getId() {
        return id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_value() {
        return sku_value;
    }

    public String getSku_img() {
        return sku_img;
    }

    public int getStock() {
        return stock;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getPromote_price() {
        return promote_price;
    }
}

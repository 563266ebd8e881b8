/*
 * One cart line: goods and sku ids, quantity, a selection flag, names, an image, two price Strings
 * with a promotion flag, stock and an on-sale flag.
 */
package com.lorbeno.yfdmall.bean;

public class CartGoodsBean {

    private int gid;
    private int sku_id;
    private int count;
    /**
     * All flags here are plain ints that default to 0 when absent.
     */
    private int is_select;
    private String sell_name;
    private String sku_name;
    private String sku_img;
    /**
     * Prices stay Strings, so totals need parsing first, and an absent price reads null, not 0.
     */
    private String sale_price;
    private String promote_price;
    private int is_promote;
    private int stock;
    private int on_sale;

    public int getGid() {
        return gid;
    }

    public int getSku_id() {
        return sku_id;
    }

    public int getCount() {
        return count;
    }

    public int getIs_select() {
        return is_select;
    }

    public String getSell_name() {
        return sell_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_img() {
        return sku_img;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public int getStock() {
        return stock;
    }

    public int getOn_sale() {
        return on_sale;
    }
}

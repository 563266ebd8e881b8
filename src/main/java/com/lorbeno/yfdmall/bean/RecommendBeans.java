/*
 * Describes one recommended product for a list: id, name, image, price, sold count, a gift flag
 * and a short description. Each getter returns the field as last set, which is null for unset
 * strings and 0 for unset ints.
 */
package com.lorbeno.yfdmall.bean;

public class RecommendBeans {

    /**
     * id : 4
     * sell_name : 沙发床两用1.5米1.8米双人1.2米单人可折叠布艺沙发小户型客厅多功能北欧可折叠
     * sale_price : 1500.00
     * sell_count : 0
    * */

    private int id;
    private String sell_name;
    private String goods_img;
    /**
     * Price is text such as "1500.00", so sorting by price needs parsing first. Compared as text,
     * "900.00" comes after "1500.00".
     */
    private String sale_price;
    private int sell_count;
    private int is_has_gift;

    private String simple_desc;

    public String getSimple_desc() {
        return simple_desc;
    }

    public void setSimple_desc(String simple_desc) {
        this.simple_desc = simple_desc;
    }

    public int getIs_has_gift() {
        return is_has_gift;
    }

    public void setIs_has_gift(int is_has_gift) {
        this.is_has_gift = is_has_gift;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSell_name() {
        return sell_name;
    }

    public void setSell_name(String sell_name) {
        this.sell_name = sell_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public int getSell_count() {
        return sell_count;
    }

    public void setSell_count(int sell_count) {
        this.sell_count = sell_count;
    }
}

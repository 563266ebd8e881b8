/*
 * Holds one merchant's cart group: its total, item count, goods list and several 0/1 flags.
 * isAllChecked and isPayenable turn int flags into booleans by comparing them with 1. isChecked is
 * a separate boolean that only setChecked changes.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class CartBean {

    /**
     * total_money : 0 //此商户购物车总价
     * total_count : 1 //此商户的购物车商品件数
     * is_select_all : 1 //此商户下 是否全部选中  1:是  0:否
     * is_show_goods : 1 //是否显示此商户 1:显示 0：不显示
     */

    private String total_money;
    private int total_count;
    private int is_select_all;
    private int is_show_goods;
    private List<CartGoodsBean> goods;
    /**
     * Read by isPayenable. As with the other flags, only the value 1 counts as true.
     */
    private int is_select_goods;

    public int getIs_select_goods() {
        return is_select_goods;
    }

    public void setIs_select_goods(int is_select_goods) {
        this.is_select_goods = is_select_goods;
    }

    /**
     * True only when is_select_goods is exactly 1, so 0, 2 or any other value gives false.
     */
    public boolean isPayenable(){
        return is_select_goods == 1;
    }

    /**
     * Package-private and independent of is_select_all. Changing one never updates the other, so
     * code that wants them in step must set both.
     */
    boolean isChecked;



    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIs_show_goods() {
        return is_show_goods;
    }

    public void setIs_show_goods(int is_show_goods) {
        this.is_show_goods = is_show_goods;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getIs_select_all() {
        return is_select_all;
    }

    public void setIs_select_all(int is_select_all) {
        this.is_select_all = is_select_all;
    }

    public List<CartGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<CartGoodsBean> goods) {
        this.goods = goods;
    }

    // 是否全部选中
    public boolean isAllChecked() {
        return is_select_all == 1;
    }
}

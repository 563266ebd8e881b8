/*
 * Pairs an int id with a name; both are read-only.
 */
package com.lorbeno.yfdmall.bean;

public class CategoriesBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

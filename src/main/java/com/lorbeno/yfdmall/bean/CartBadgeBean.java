/*
 * Wraps a single count, which reads 0 when nothing filled it.
 */
package com.lorbeno.yfdmall.bean;

public class CartBadgeBean {

    private int count;

    public int getCount() {
        return count;
    }
}

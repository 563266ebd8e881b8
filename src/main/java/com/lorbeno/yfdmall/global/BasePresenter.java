/*
 * Common presenter contract; start is its single lifecycle hook.
 */
package com.lorbeno.yfdmall.global;

public interface BasePresenter {
    void start();
}

/*
 * The presenters shown pass themselves to their view through setPresenter in their constructors.
 */
package com.lorbeno.yfdmall.global;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}

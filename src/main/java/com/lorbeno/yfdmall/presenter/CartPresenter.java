/*
 * Connects the cart screen to CartModel. The constructor registers itself with the view.
 * getCartData forwards the loaded cart to notifyCartData, or the error text to showErrView.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.CartBean;
import com.lorbeno.yfdmall.contract.CartContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.CartModel;

public class CartPresenter implements CartContract.Presenter {
    private final CartContract.View view;
    private final CartModel model = new CartModel();

    public CartPresenter(CartContract.View view) {
        this.view = view;
        // Calls back into the view during construction, so the view holds its presenter before any
        // load starts.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    public void getCartData() {
        model.getCartData(new CallBack<CartBean>() {
            @Override
            public void onSuccess(CartBean result) {
                view.notifyCartData(result);
            }

            @Override
            public void onErr(String msg) {
                view.showErrView(msg);
            }
        });
    }
}

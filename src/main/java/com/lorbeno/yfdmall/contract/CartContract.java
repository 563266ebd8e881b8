/*
 * Groups the cart's Model, View and Presenter interfaces; only the View declares methods,
 * receiving either cart data or an error string.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.CartBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;

public interface CartContract {
    interface Model{

    }
    interface View extends BaseView<BasePresenter>{
        void notifyCartData(CartBean cartData);
        void showErrView(String errStr);
    }
    interface Presenter extends BasePresenter{
    }
}

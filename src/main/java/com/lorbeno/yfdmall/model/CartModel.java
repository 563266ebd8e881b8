/*
 * Fetches the cart list from the API service on the schedulers applied by RxUtil and passes either
 * the CartBean or the failure message to the caller's CallBack.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.CartBean;
import com.lorbeno.yfdmall.contract.CartContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CartModel implements CartContract.Model {
    /**
     * The Disposable given to onSubscribe is not stored, so this method offers no way to cancel
     * the request once it has started.
     */
    public void getCartData(CallBack<CartBean> callBack) {
        RetrofitHelper.getApiService()
                .loadCartList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CartBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CartBean bean) {
                        callBack.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The caller gets only the exception message, which may be null; the full
                        // stack trace is written to the log under the tag CartModel.
                        callBack.onErr(e.getMessage());
                        Log.e("CartModel", "onError: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

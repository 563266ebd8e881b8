/*
 * Address book data access. Each public method gets a request from RetrofitHelper's API service
 * and hands it, with the caller's callback, to request. request runs it on the io thread and
 * delivers on the main thread. Each emitted value goes to onSuccess and any failure goes to onErr
 * with the exception's message.
 */
package com.lorbeno.yfdmall.model;

import com.lorbeno.yfdmall.bean.AddressDetailBean;
import com.lorbeno.yfdmall.bean.AddressListBean;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AddressModel {

    public void loadAdressList(CallBack<List<AddressListBean>> callBack) {
        request(RetrofitHelper.getApiService().loadAddressList(), callBack);
    }

    public void setDefaultAddress(int id, CallBack<Object> callBack) {
        request(RetrofitHelper.getApiService().setDefaultAddress(id), callBack);
    }

    public void useAddress(int id, CallBack<Object> callBack) {
        request(RetrofitHelper.getApiService().useAddress(id), callBack);
    }

    public void delAddress(int id, CallBack<Object> callBack) {
        request(RetrofitHelper.getApiService().delAddress(id), callBack);
    }

    public void getAddressDetail(int id, CallBack<AddressDetailBean> callBack) {
        request(RetrofitHelper.getApiService().loadAddressDetail(id), callBack);
    }

    public void addAddress(Map<String, RequestBody> params, CallBack<List> callBack) {
        request(RetrofitHelper.getApiService().addAddress(params), callBack);
    }

    public void eidtAddress(Map<String, RequestBody> params, CallBack<List> callBack) {
        request(RetrofitHelper.getApiService().editAddress(params), callBack);
    }

    /**
     * The wildcard lets an Observable of any subtype of T feed a CallBack<T>.
     */
    private <T> void request(Observable<? extends T> observable, CallBack<T> callBack) {
        observable.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // Called once per emitted value; a Retrofit call emits at most one.
                        callBack.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null, for example for an exception created without
                        // one, so callbacks must handle a null msg.
                        callBack.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

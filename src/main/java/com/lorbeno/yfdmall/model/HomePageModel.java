/*
 * Loads the home page data in one request. It hands the HomeBean to the callback, and on failure
 * it logs the error and reports a fixed failure text.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.contract.HomePageContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HomePageModel implements HomePageContract.Model {
    @Override
    public void loadHomePageData(CallBack<HomeBean> callBack) {
        RetrofitHelper.getApiService()
                .loadHomePageData()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<HomeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeBean homeBean) {
                        // A null callback is tolerated on success: the request still runs and the
                        // result is dropped.
                        if (callBack != null) {
                            callBack.onSuccess(homeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("HomePageModel", "onError: " + Log.getStackTraceString(e));
                        // The caller gets a fixed failure text instead of the exception message;
                        // the details appear only in the log under the tag HomePageModel.
                        callBack.onErr("加载失败!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

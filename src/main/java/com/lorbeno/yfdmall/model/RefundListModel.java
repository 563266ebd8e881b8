/*
 * Fetches one page of the refund list from the API service and reports it through CallBack. The
 * request is composed with RxUtil's scheduler helper. The anonymous Observer sends a non-empty
 * data list to onSuccess, while a null or empty list becomes an exception passed to its own
 * onError, which calls onErr with the message and then logs the stack trace.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.contract.RefundListContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RefundListModel implements RefundListContract.Model {
    @Override
    public void loadRefundList(int page, final CallBack<List<RefundListBean.DataBean>> callBack) {
        RetrofitHelper.getApiService().loadRefundList(page)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<RefundListBean>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(RefundListBean listBeans) {
                              // getData() is read twice here; e.g. data of [] for the requested
                              // page yields onErr with the fixed message instead of onSuccess with
                              // an empty list.
                              if (listBeans.getData() == null || listBeans.getData().size() == 0) {
                                  onError(new Exception("没有更多数据"));
                              } else {
                                  callBack.onSuccess(listBeans.getData());
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              callBack.onErr(e.getMessage());
                              Log.e("RefundListModel", "onError: " + Log.getStackTraceString(e));
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }
}

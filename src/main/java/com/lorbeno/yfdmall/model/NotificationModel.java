/*
 * Serves notification-screen data through CallBack. Notification data is reported at once as a
 * null list. Promotion activities are fetched by page from the API service, composed with RxUtil's
 * scheduler helper and unpacked in an anonymous Observer that turns a missing or empty list into
 * an error, so onSuccess only ever gets a non-empty list.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.NotificationBean;
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.contract.NotificationContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NotificationModel implements NotificationContract.Model {

    @Override
    public void getNotificationData(CallBack<List<NotificationBean>> callBack) {
        // No request is made; success is reported immediately with null, so callers must handle a
        // null list.
        callBack.onSuccess(null);
    }

    @Override
    public void getActivitiesData(int page, final CallBack<List<PromotActivitiesBean.DataBean>> callBack) {
        RetrofitHelper.getApiService().loadPromotActivities(page)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<PromotActivitiesBean>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(PromotActivitiesBean bean) {
                              List<PromotActivitiesBean.DataBean> data = bean.getData();
                              // Null and empty are treated alike, e.g. a response whose data is []
                              // ends in onErr rather than onSuccess with an empty list.
                              if(data == null || data.size() ==0){
                                  onError(new Exception("未查询到优惠信息"));
                              }else{
                                  callBack.onSuccess(data);
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              callBack.onErr(e.getMessage());
                              Log.e("NotificationModel", "onError: "+  Log.getStackTraceString(e));
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }
}

/*
 * Loads three lists of recommended goods for a page number, each from its own API service
 * endpoint, and reports them through CallBack. All three methods follow one pattern: the request
 * is composed with RxUtil's scheduler helper, the wrapped response is unpacked in an anonymous
 * Observer, a non-empty list goes to onSuccess, and a null or empty list is routed through that
 * Observer's own onError so the caller gets onErr with the exception message. The methods share no
 * state, so they can be called in any order.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.bean.RecommendDataBean;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecommendModel implements RecommendContract.Model {


    /**
     * Requests the all-goods endpoint for pageNum and reports only through callBack, not through a
     * return value.
     */
    public void getRecommendData(int pageNum, final CallBack<List<RecommendBeans>> callBack) {
        RetrofitHelper.getApiService().loadAllRecommendGoods(pageNum)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<RecommendDataBean<RecommendBeans>>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(RecommendDataBean<RecommendBeans> recommends) {
                              List<RecommendBeans> recommendBeans = recommends.getData();
                              // Both null and size 0 count as empty; only a list with at least one
                              // item reaches onSuccess.
                              if (recommendBeans != null && recommendBeans.size() > 0) {
                                  callBack.onSuccess(recommendBeans);
                              } else {
                                  // Calling this Observer's own onError directly reuses its
                                  // logging and onErr path, so an empty page is reported exactly
                                  // like a network failure, with this exception's message.
                                  onError(new Exception("数据为空"));
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              // The full stack trace goes to the log before the caller is told,
                              // and only the message string reaches onErr.
                              Log.e("RecommendModel", "onError: " + Log.getStackTraceString(e));
                              callBack.onErr(e.getMessage());
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    /**
     * Same flow as getRecommendData but against the new-goods endpoint; an empty result again ends
     * in onErr.
     */
    public void getNewRecommendData(int pageNum, final CallBack<List<RecommendBeans>> callBack){
        RetrofitHelper.getApiService().loadNewRecommendGoods(pageNum)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<RecommendDataBean<RecommendBeans>>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(RecommendDataBean<RecommendBeans> recommends) {
                              List<RecommendBeans> recommendBeans = recommends.getData();
                              if (recommendBeans != null && recommendBeans.size() > 0) {
                                  callBack.onSuccess(recommendBeans);
                              } else {
                                  onError(new Exception("数据为空"));
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              Log.e("RecommendModel", "onError: " + Log.getStackTraceString(e));
                              callBack.onErr(e.getMessage());
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    /**
     * Same flow against the loadRecommends2 endpoint, with the same empty-list handling.
     */
    public void getForYouRecommendData(int pageNum, final CallBack<List<RecommendBeans>> callBack) {
        RetrofitHelper.getApiService().loadRecommends2(pageNum)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<RecommendDataBean<RecommendBeans>>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(RecommendDataBean<RecommendBeans> recommends) {
                              List<RecommendBeans> recommendBeans = recommends.getData();
                              if(recommendBeans!=null&&recommendBeans.size()>0){
                                  callBack.onSuccess(recommendBeans);
                              }else{
                                  onError(new Exception("数据为空"));
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              Log.e("RecommendModel", "onError: " + Log.getStackTraceString(e));
                              callBack.onErr(e.getMessage());
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }
}

/*
 * Wraps three product requests keyed by spuId: the product detail, the subscribe toggle and the
 * SKU specification list. Each request goes through RxUtil's scheduler transformer and an
 * anonymous Observer that turns the emitted value into a CallBack.onSuccess call. Failures are
 * either logged and passed on, or shown as a toast. The three calls are independent and can be
 * made in any order.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.ResultBean;
import com.lorbeno.yfdmall.bean.SpecificationBean;
import com.lorbeno.yfdmall.contract.GoodsDetailContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GoodsDetailModel implements GoodsDetailContract.Model {
    @Override
    public void loadGoodsData(int spuId, CallBack<GoodsDetailBean> callBack) {
        RetrofitHelper.getApiService()
                .loadGoodsDetailData(spuId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<GoodsDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoodsDetailBean bean) {
                        if (bean == null) onError(new Exception("加载出错"));

                        callBack.onSuccess(bean);
                    }

                    // Only the message reaches the callback; the full stack trace is logged under
                    // the tag GoodsDetailModel.
                    @Override
                    public void onError(Throwable e) {
                        callBack.onErr(e.getMessage());
                        Log.e("GoodsDetailModel", "onError: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isSubscribed is passed to the API unchanged. The response is treated as a raw List whose
     * contents are ignored, and each emission is reported as a newly constructed ResultBean.
     */
    @Override
    public void subscribed(int spuId, int isSubscribed, CallBack<ResultBean> callBack) {
        RetrofitHelper.getApiService()
                .subscribed(spuId, isSubscribed)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List resultBean) {
                        callBack.onSuccess(new ResultBean());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GoodsDetailModel", "onError: " + Log.getStackTraceString(e));
                        callBack.onErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadGoodsSkus(int spuId, CallBack<List<SpecificationBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadSkuSpecification(spuId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List<SpecificationBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SpecificationBean> beans) {
                        // A null or empty list is sent to this observer's own onError, and the
                        // return keeps onSuccess from running with no specifications.
                        if (beans == null || beans.size() == 0) {
                            onError(new Exception("数据为空"));
                            return;
                        }

                        callBack.onSuccess(beans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here, including the empty-list case above, are shown as an
                        // error toast with the exception message and are not passed to the
                        // callback.
                        ToastUtils.showErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

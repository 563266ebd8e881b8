/*
 * Loads paged product lists for four home sections: flash sale, hot selling, recommendations and
 * member choice. Each section calls its own API endpoint, and all four share CommonObserver, which
 * unwraps CommonMoreBean.getData for the callback. loadData chooses the section from a display
 * title, so a caller that has only the title reaches the right endpoint. An empty or missing page
 * reaches the callback through onErr, not onSuccess.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.contract.HotSellingContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HotSellingModel implements HotSellingContract.Model {
    @Override
    public void loadFlashSale(int pageNum, CallBack<List<CommonMoreBean.DataBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadFlashSale(pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonObserver(callBack));
    }

    @Override
    public void loadHotSellingData(int pageNum, CallBack<List<CommonMoreBean.DataBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadHotSelling(pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonObserver(callBack));
    }

    /**
     * A non-static inner class shared by all four loaders. Each instance holds one callback and
     * serves one subscription.
     */
    public class CommonObserver implements Observer<CommonMoreBean> {
        private final CallBack<List<CommonMoreBean.DataBean>> callBack;

        public CommonObserver(CallBack<List<CommonMoreBean.DataBean>> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CommonMoreBean bean) {
            // Example: a page whose data list has 10 items calls onSuccess with those 10. A null
            // or zero-length list goes to onError with a fixed message, so the callback's onErr
            // receives that text.
            if (bean.getData() != null && bean.getData().size() != 0) {
                callBack.onSuccess(bean.getData());
            } else onError(new Exception("没有更多了"));
        }

        @Override
        public void onError(Throwable e) {
            Log.e("HotSellingModel", "onError: " + Log.getStackTraceString(e));
            // The message passed on is the exception's own, so for a network failure it may be
            // null.
            callBack.onErr(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    }

    @Override
    public void loadRecommends(int pageNum, CallBack<List<CommonMoreBean.DataBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadRecommends(pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonObserver(callBack));
    }

    @Override
    public void loadMemberChoice(int pageNum, CallBack<List<CommonMoreBean.DataBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadMemberChoice(pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonObserver(callBack));
    }

    /**
     * Matches title exactly against four fixed section titles. A title that matches none issues no
     * request and never calls the callback, and a null title makes the String switch throw
     * NullPointerException.
     */
    public void loadData(String title, int pageNum, CallBack<List<CommonMoreBean.DataBean>> callBack) {
        switch (title) {
            case "每日特价":
                loadFlashSale(pageNum, callBack);
                break;
            case "新品值享":
                loadRecommends(pageNum, callBack);
                break;
            case "热销爆款":
                loadHotSellingData(pageNum, callBack);
                break;
            case "会员精选":
                loadMemberChoice(pageNum, callBack);
                break;
        }
    }
}

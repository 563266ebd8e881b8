/*
 * Fetches one page of the user's comments and passes that page's data list to the callback. An
 * empty page is reported as an error.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.lorbeno.yfdmall.bean.MyCommentBean;
import com.lorbeno.yfdmall.contract.MyCommentContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyCommentModel implements MyCommentContract.Model {
    @Override
    public void loadMyComment(int pageNum, CallBack<List<MyCommentBean.DataBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadMyCommentList(pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<MyCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyCommentBean list) {
                        // Example: if pageNum 3 returns a null or empty data list, onErr gets a
                        // fixed no-more-data message, so the end of paging reaches the caller as
                        // an error rather than as an empty success.
                        if (list.getData() != null && list.getData().size() != 0)
                            callBack.onSuccess(list.getData());
                        else callBack.onErr("没有更多数据");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback receives the full stack trace text from
                        // Log.getStackTraceString, not just the exception message.
                        callBack.onErr(Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Requests one page of favorite items by page number and passes the decoded list to the callback.
 * ResponseObserver delivers the list to onSuccess and failures to onError.
 */
package com.lorbeno.yfdmall.model;

import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.contract.FavoriteContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import java.util.List;

public class FavoriteModel implements FavoriteContract.Model {
    @Override
    public void loadFavoriteData(int page, CallBack<List<FavoriteBean>> callBack) {
        RetrofitHelper.getApiService()
                .loadFavoriteList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List<FavoriteBean>>() {
                    @Override
                    public void onSuccess(List<FavoriteBean> response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so ResponseObserver's own error handling still
                        // happens before the caller is notified.
                        super.onError(e);
                        callBack.onErr("");
                    }
                });
    }
}

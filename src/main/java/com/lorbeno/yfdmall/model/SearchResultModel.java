/*
 * Fetches one page of search results for a keyword and sort tag from the API service and reports
 * through CallBack. The anonymous Observer passes a non-empty data list to onSuccess. A null or
 * empty list, or a request failure, reaches onErr with only the exception message, and nothing is
 * logged here.
 */
package com.lorbeno.yfdmall.model;

import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.contract.SearchResultContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchResultModel implements SearchResultContract.Model {
    @Override
    public void loadSearchResultData(final CallBack<List<SearchResultBean.DataBean>> callBack, int page, String keyword
            , int sortTag) {
        RetrofitHelper.getApiService().loadSearchResultData(page, keyword, sortTag)
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<SearchResultBean>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(SearchResultBean bean) {
                              // Null and empty are treated alike, e.g. data of [] for the
                              // requested page ends in onErr with the fixed message rather than
                              // onSuccess.
                              if (bean.getData() == null || bean.getData().size() == 0) {
                                  onError(new Exception("没有更多数据"));
                              } else {
                                  callBack.onSuccess(bean.getData());
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              callBack.onErr(e.getMessage());
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }
}

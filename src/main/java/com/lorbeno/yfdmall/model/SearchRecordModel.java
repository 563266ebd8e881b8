/*
 * Keeps the search history as a JSON list of strings in SPUtils storage under the key record,
 * fetches hot keywords from the API service, and builds the common-category list. History is read
 * and cleared through SPUtils.getInstance() but written through SPUtils.getInstance("YFD"), with
 * GsonUtil converting between list and JSON both ways. Hot words and categories are reported
 * through the two nested abstract callback classes, each with success and err.
 */
package com.lorbeno.yfdmall.model;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lorbeno.yfdmall.bean.CommonCategoryBean;
import com.lorbeno.yfdmall.bean.HotKeywordBean;
import com.lorbeno.yfdmall.contract.SearchRecordContract;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordModel implements SearchRecordContract.Model {

    /**
     * Parses the stored JSON back into a list of strings with a TypeToken, since List.class alone
     * would lose the element type.
     */
    public List<String> getLocalSearchRecord() {
        String keywords = SPUtils.getInstance().getString("record");
        return GsonUtil.getInstance().fromJson(keywords,new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Replaces the whole stored history with the given list, so callers must pass the full list,
     * not just a new entry.
     */
    public void saveLocalSearchRecord(List<String> records) {
        SPUtils instance = SPUtils.getInstance("YFD");
        instance.put("record",GsonUtil.getInstance().toJson(records));
    }

    public void clearSearchHistory() {
        SPUtils.getInstance().remove("record");
    }

    public void getHotWords(final HotwordsResultCallBack callBack) {
        RetrofitHelper.getApiService().loadHotKeyword()
                      .compose(RxUtil.rxSchedulerHelper())
                      .subscribe(new Observer<List<HotKeywordBean>>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(List<HotKeywordBean> hotKeywordBeans) {
                              // Keeps only each bean's keyword, in response order; an empty
                              // response gives an empty list to success, not a call to err.
                              List<String> list = new ArrayList<>();
                              for (HotKeywordBean hotKeywordBean : hotKeywordBeans) {
                                  list.add(hotKeywordBean.getKeyword());
                              }
                              callBack.success(list);
                          }

                          @Override
                          public void onError(Throwable e) {
                              // Failures are logged and reported to callBack through err.
                              Log.e("SearchRecordModel", "onError: "+Log.getStackTraceString(e));
                              callBack.err();
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    /**
     * Builds the list locally without a request, so err is never called.
     */
    public void getCategoryCommonData(CategoryCommonDataCallBack callBack) {
        CommonCategoryBean bean = new CommonCategoryBean();
        bean.setUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596885479618&di=c5fe7686ac85d8be56ac1b56258c288f&imgtype=0&src=http%3A%2F%2Fbbsimg.res.flyme.cn%2Fforum%2F201512%2F17%2F014758mlw1j471jvh47ng7.png");
        bean.setCategoryName("哦哦哦");
        List<CommonCategoryBean> beans = new ArrayList<>();
        // The same bean instance is added eight times, so the list holds eight references to one
        // object and changing one item changes all of them.
        for (int i = 0; i < 8; i++) {
            beans.add(bean);
        }
        callBack.success(beans);
    }


    public abstract static class HotwordsResultCallBack{
        public abstract void success(List<String> keywords);
        public abstract void err();
    }

    public abstract static class CategoryCommonDataCallBack{
        public abstract void success(List<CommonCategoryBean> beans);
        public abstract void err();
    }
}

/*
 * Defines search result roles: the Presenter saves a keyword and loads results for a search string
 * and a sort string, while the Model takes a page, the search text and an int filter type and
 * answers via CallBack.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface SearchResultContract {
    interface Model{
        /**
         * The CallBack comes first here, while the other Model methods in this package take it
         * last.
         */
        void loadSearchResultData(CallBack<List<SearchResultBean.DataBean>> callBack, int page, String search, int filterType);
    }

    interface View extends BaseView {
        void updateSearchResult(List<SearchResultBean.DataBean> data);
        void showErr(String errout);
    }
    interface Presenter extends BasePresenter{
        void saveSearchRecord(String keywords);
        void loadSearchResult(String searchStr, String sort);
    }
}

/*
 * Defines search page roles: the Presenter loads local search records, hot words and common
 * categories, and the View shows each; records and hot words arrive as plain strings, categories
 * as CommonCategoryBean items, and the Model declares nothing.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.CommonCategoryBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;

import java.util.List;

public interface SearchRecordContract {
    interface Model{

    }
    interface View extends BaseView<Presenter>{
        void showSearchRecord(List<String> data);
        void showHotwords(List<String> data);
        void showCommonCategory(List<CommonCategoryBean> data);
    }

    interface Presenter extends BasePresenter{
        void loadLocalSearchRecord();
        void loadHotwords();
        void loadCommonCategory();
    }
}

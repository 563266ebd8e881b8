/*
 * Declares recommendation roles where only the View has methods, receiving a RecommendBeans list
 * or an error signal; the Model and Presenter interfaces declare nothing of their own.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;

import java.util.List;

public interface RecommendContract {
    interface Model{

    }
    interface View extends BaseView<BasePresenter> {
        void notifyRecommends(List<RecommendBeans> recommendBeans);
        void showErrView();
    }
    interface Presenter extends BasePresenter{

    }
}

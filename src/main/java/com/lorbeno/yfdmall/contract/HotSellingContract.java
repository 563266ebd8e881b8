/*
 * Defines roles for paged product lists: the Model has four loaders, each taking a page number and
 * returning CommonMoreBean.DataBean items through a CallBack, and the View shows the items or an
 * error.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.presenter.HotSellingPresenter;

import java.util.List;

public interface HotSellingContract {
    interface Model{
        void loadHotSellingData(int page, CallBack<List<CommonMoreBean.DataBean>> callBack);
        void loadFlashSale(int page, CallBack<List<CommonMoreBean.DataBean>> callBack);
        void loadMemberChoice(int page, CallBack<List<CommonMoreBean.DataBean>> callBack);
        void loadRecommends(int page, CallBack<List<CommonMoreBean.DataBean>> callBack);
    }
    /**
     * The View is bound to the concrete HotSellingPresenter class rather than to the Presenter
     * interface below.
     */
    interface View extends BaseView<HotSellingPresenter>{
        void updateData(List<CommonMoreBean.DataBean> dataBeans);
        void onErr();
    }
    interface Presenter extends BasePresenter{
        /**
         * Takes one string instead of a page number, unlike every Model loader.
         */
        void loadHotSellingData(String string);
    }
}

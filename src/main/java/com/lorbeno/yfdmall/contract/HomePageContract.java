/*
 * Defines home page roles: the Presenter's loadHomePageData asks the Model, which hands a HomeBean
 * to a CallBack, and the View is given that bean through updateHomeData.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

public interface HomePageContract {
    interface Model{
        void loadHomePageData(CallBack<HomeBean> callBack);
    }
    interface View extends BaseView<BasePresenter>{
        void updateHomeData(HomeBean homeBean);
    }
    interface Presenter extends BasePresenter{
        void loadHomePageData();
    }
}

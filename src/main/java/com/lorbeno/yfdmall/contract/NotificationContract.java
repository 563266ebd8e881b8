/*
 * Defines message roles: the Model loads notifications unpaged or promotion activities by page,
 * both via CallBack, the Presenter's loadData takes a message type string, and the View has one
 * update method per list and two error paths.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.NotificationBean;
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface NotificationContract {
    interface Model{
        void getNotificationData(CallBack<List<NotificationBean>> callBack);
        void getActivitiesData(int page, CallBack<List<PromotActivitiesBean.DataBean>> callBack);
    }
    /**
     * Extends the raw BaseView type, so no presenter type argument is fixed.
     */
    interface View extends BaseView {
        void updateData(List<NotificationBean> beans);
        void showErr(String msg);
        void onPageErr();
        void updateActivitiesData(List<PromotActivitiesBean.DataBean> beanList);
    }
    interface Presenter extends BasePresenter{
        void loadData(String msgType);
    }
}

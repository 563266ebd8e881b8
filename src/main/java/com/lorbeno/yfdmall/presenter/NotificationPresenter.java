/*
 * Loads one of two message lists, chosen by the type string. The promotion list is paged with a
 * counter that steps back on failure. The notice list is fetched whole, and its errors go to the
 * view with their message. Only the promotion branch reads or changes page, and setPage resets it.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.NotificationBean;
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.contract.NotificationContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.NotificationModel;

import java.util.List;

public class NotificationPresenter implements NotificationContract.Presenter {
    /**
     * Type string that selects the paged promotion list. Any other value, null included, selects
     * the notices.
     */
    private static final String TYPE_ACTIVITIES = "优惠活动";

    private final NotificationContract.View view;
    private final NotificationModel model = new NotificationModel();
    /**
     * Last promotion page asked for. The notice branch never reads or changes it.
     */
    private int page;

    public NotificationPresenter(NotificationContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * "优惠活动" pages the promotion messages; any other type loads the (unpaged) notices.
     */
    @Override
    public void loadData(String msgType) {
        // equals is called on the constant, so a null msgType goes to the else branch without an
        // exception.
        if (TYPE_ACTIVITIES.equals(msgType)) {
            model.getActivitiesData(++page, new CallBack<List<PromotActivitiesBean.DataBean>>() {
                @Override
                public void onSuccess(List<PromotActivitiesBean.DataBean> result) {
                    view.updateActivitiesData(result);
                }

                @Override
                public void onErr(String msg) {
                    // Undo the increment so that the failed promotion page is asked for again.
                    page--;
                    view.onPageErr();
                }
            });
        } else {
            // Notices have no page number, so a failure only shows the model's message and leaves
            // the counter alone.
            model.getNotificationData(new CallBack<List<NotificationBean>>() {
                @Override
                public void onSuccess(List<NotificationBean> result) {
                    view.updateData(result);
                }

                @Override
                public void onErr(String msg) {
                    view.showErr(msg);
                }
            });
        }
    }
}

/*
 * Defines refund list roles: the Model loads one page of RefundListBean.DataBean items through a
 * CallBack, the Presenter's loadRefundList starts loading with no page argument, and the View
 * shows the list or a page error.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface RefundListContract {
    interface Model{
        void loadRefundList(int page, CallBack<List<RefundListBean.DataBean>> callBack);
    }
    interface View extends BaseView<Presenter>{
        void showRefundList(List<RefundListBean.DataBean> refundBeaned);
        void onPageErr();
    }
    interface Presenter extends BasePresenter{
        void loadRefundList();
    }
}

/*
 * Defines comment list roles: the Model loads one page of MyCommentBean.DataBean items through a
 * CallBack, the Presenter's loadMyCommentList starts loading with no page argument, and the View
 * shows the list or a page error.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.MyCommentBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface MyCommentContract {
    interface Model{
        void loadMyComment(int page, CallBack<List<MyCommentBean.DataBean>> callBack);
    }
    interface View extends BaseView<Presenter>{
        void showCommentList(List<MyCommentBean.DataBean> commentBeaned);
        void onPageErr();
    }
    interface Presenter extends BasePresenter{
        void loadMyCommentList();
    }
}

/*
 * Pages through the user's comments. Each loadMyCommentList call asks the model for the page after
 * page and passes the rows to showCommentList. A failed load steps the counter back and calls
 * onPageErr, so the next call retries the same page.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.MyCommentBean;
import com.lorbeno.yfdmall.contract.MyCommentContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.MyCommentModel;

import java.util.List;

public class MyCommentPresenter implements MyCommentContract.Presenter {
    private final MyCommentContract.View view;
    private final MyCommentModel model = new MyCommentModel();
    /**
     * Number of the last page asked for. It is 0 on a new presenter, so the first load asks for
     * page 1.
     */
    private int page;

    public MyCommentPresenter(MyCommentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * The next load asks for page + 1, so setPage(0) restarts from the first page.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void loadMyCommentList() {
        // Pre-increment: with page 0 this asks for page 1, and page then stays 1 unless onErr
        // runs.
        model.loadMyComment(++page, new CallBack<List<MyCommentBean.DataBean>>() {
            @Override
            public void onSuccess(List<MyCommentBean.DataBean> result) {
                view.showCommentList(result);
            }

            @Override
            public void onErr(String msg) {
                // Undo the increment so the page that failed is asked for again on the next load.
                page--;
                view.onPageErr();
            }
        });
    }
}

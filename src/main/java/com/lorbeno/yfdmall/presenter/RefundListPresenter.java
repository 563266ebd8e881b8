/*
 * Pages through the refund list. Each loadRefundList call asks the model for the page after page
 * and passes the rows to showRefundList. A failed load steps the counter back and calls onPageErr,
 * so the next call retries the same page.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.contract.RefundListContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.RefundListModel;

import java.util.List;

public class RefundListPresenter implements RefundListContract.Presenter {
    private final RefundListContract.View view;
    private final RefundListModel model = new RefundListModel();
    /**
     * Last page asked for. It is 0 on a new presenter, so the first load asks for page 1.
     */
    private int page;

    public RefundListPresenter(RefundListContract.View view) {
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
    public void loadRefundList() {
        // Pre-increment: with page 3 this asks for page 4, and page then stays 4 unless onErr
        // runs.
        model.loadRefundList(++page, new CallBack<List<RefundListBean.DataBean>>() {
            @Override
            public void onSuccess(List<RefundListBean.DataBean> result) {
                view.showRefundList(result);
            }

            @Override
            public void onErr(String msg) {
                // Undo the increment so that the failed page is asked for again.
                page--;
                view.onPageErr();
            }
        });
    }
}

/*
 * Pages through a product list chosen by title. Each loadHotSellingData call asks the model for
 * the page after pageNum and passes the rows to the view. A failed load steps the counter back, so
 * the next call asks for the same page again. setPageNum resets the counter when the list is
 * reloaded or changed.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.contract.HotSellingContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.HotSellingModel;

import java.util.List;

public class HotSellingPresenter implements HotSellingContract.Presenter {
    private final HotSellingContract.View view;
    private final HotSellingModel model = new HotSellingModel();
    /**
     * Number of the last page asked for. It starts at 0, so the first load asks for page 1.
     */
    private int pageNum;

    public HotSellingPresenter(HotSellingContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * The title picks the list ("每日特价", "新品值享", "热销爆款", "会员精选").
     */
    @Override
    public void loadHotSellingData(String title) {
        // Pre-increment: with pageNum 2 this asks for page 3, and pageNum stays at 3 unless onErr
        // undoes it.
        model.loadData(title, ++pageNum, new CallBack<List<CommonMoreBean.DataBean>>() {
            @Override
            public void onSuccess(List<CommonMoreBean.DataBean> result) {
                view.updateData(result);
            }

            @Override
            public void onErr(String msg) {
                // Undo the increment so that a retry asks for the same page and no page is
                // skipped.
                pageNum--;
                view.onErr();
            }
        });
    }
}

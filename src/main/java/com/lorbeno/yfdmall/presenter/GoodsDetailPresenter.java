/*
 * Drives the goods detail screen. The constructor hands itself to the view. Each load method
 * passes a goods id to GoodsDetailModel with a callback that forwards the result to one view
 * update method. The shared OnResult base drops errors, so only successes reach the view.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.ResultBean;
import com.lorbeno.yfdmall.bean.SpecificationBean;
import com.lorbeno.yfdmall.contract.GoodsDetailContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.GoodsDetailModel;

import java.util.List;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {
    private final GoodsDetailContract.View view;
    private final GoodsDetailModel model = new GoodsDetailModel();

    public GoodsDetailPresenter(GoodsDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadGoodsData(int goodsId) {
        // The details, specs and subscription requests are independent, so their results can reach
        // the view in any order.
        model.loadGoodsData(goodsId, new OnResult<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean result) {
                view.updateGoodsData(result);
            }
        });
    }

    @Override
    public void loadGoodsSkus(int goodsId) {
        model.loadGoodsSkus(goodsId, new OnResult<List<SpecificationBean>>() {
            @Override
            public void onSuccess(List<SpecificationBean> result) {
                view.updateSkusData(result);
            }
        });
    }

    @Override
    public void changeSubscribed(int goodsId, int subscribed) {
        // subscribed is passed through unchanged. The view receives the server's ResultBean and
        // sets its subscribed state from it.
        model.subscribed(goodsId, subscribed, new OnResult<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                view.changeSubscribedState(result);
            }
        });
    }

    /**
     * The view has no error state: a failed load leaves the screen as it is.
     */
    private abstract static class OnResult<T> implements CallBack<T> {
        @Override
        public void onErr(String msg) {
        }
    }
}

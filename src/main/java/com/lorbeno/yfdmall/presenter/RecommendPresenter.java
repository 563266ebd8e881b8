/*
 * Three recommendation feeds share one page counter and one callback. Each getter asks its model
 * method for the page after pageNum. Results go to notifyRecommends. A failure steps the shared
 * counter back and shows the error view. Switching feeds without calling setPageNum continues the
 * old count.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.RecommendModel;

import java.util.List;

public class RecommendPresenter implements RecommendContract.Presenter {
    private final RecommendContract.View view;
    private final RecommendModel model = new RecommendModel();
    /**
     * Last page asked for, shared by all three getters.
     */
    private int pageNum;

    public RecommendPresenter(RecommendContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * The next load asks for pageNum + 1, so setPageNum(0) restarts from the first page.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void getRecommendData() {
        // Pre-increment, as in the two getters below: with pageNum 1 this asks for page 2.
        model.getRecommendData(++pageNum, callBack);
    }

    public void getNewRecommendData() {
        model.getNewRecommendData(++pageNum, callBack);
    }

    public void getForYouRecommends() {
        model.getForYouRecommendData(++pageNum, callBack);
    }

    /**
     * A single callback serves every getter, so onErr steps pageNum back whichever feed made the
     * request.
     */
    private final CallBack<List<RecommendBeans>> callBack = new CallBack<List<RecommendBeans>>() {
        @Override
        public void onSuccess(List<RecommendBeans> result) {
            view.notifyRecommends(result);
        }

        @Override
        public void onErr(String msg) {
            pageNum--;
            view.showErrView();
        }
    };
}

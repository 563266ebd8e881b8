/*
 * Fetches the ranking list from the model in one request with no paging. It passes the rows to
 * updateRankingData and any failure message to showErr.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.RankingBean;
import com.lorbeno.yfdmall.contract.RankingContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.RankingModel;

import java.util.List;

public class RankingPresenter implements RankingContract.Presenter {
    private final RankingContract.View view;
    private final RankingModel model = new RankingModel();

    public RankingPresenter(RankingContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadRankingData() {
        // The presenter holds no page state, so every call fetches the whole list again.
        model.getRankingData(new CallBack<List<RankingBean>>() {
            @Override
            public void onSuccess(List<RankingBean> result) {
                view.updateRankingData(result);
            }

            @Override
            public void onErr(String msg) {
                view.showErr(msg);
            }
        });
    }
}

/*
 * Defines ranking roles: the Presenter's loadRankingData asks the Model for the whole ranking
 * list, unpaged, through a CallBack, and the View shows it or an error message.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.RankingBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface RankingContract {
    interface Model{
        void getRankingData(CallBack<List<RankingBean>> callBack);
    }
    interface View extends BaseView {
        void updateRankingData(List<RankingBean> rankingBeans);
        void showErr(String msg);
    }
    interface Presenter extends BasePresenter{
        void loadRankingData();
    }
}

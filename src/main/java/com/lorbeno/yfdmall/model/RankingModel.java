/*
 * Serves ranking data by reporting success right away with a null list; no request is made and
 * onErr is never called.
 */
package com.lorbeno.yfdmall.model;

import com.lorbeno.yfdmall.bean.RankingBean;
import com.lorbeno.yfdmall.contract.RankingContract;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public class RankingModel implements RankingContract.Model {
    @Override
    public void getRankingData(CallBack<List<RankingBean>> callBack) {
        callBack.onSuccess(null);
    }
}

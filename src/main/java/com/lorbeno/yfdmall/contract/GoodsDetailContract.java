/*
 * Defines the goods detail roles: the Presenter takes a goods id and asks the Model for the
 * detail, the specification list or a subscribe change, and each Model result comes back through a
 * CallBack for the View to update details, specifications or subscribed state.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.ResultBean;
import com.lorbeno.yfdmall.bean.SpecificationBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface GoodsDetailContract {
    interface Model{
        void loadGoodsData(int goodsId, CallBack<GoodsDetailBean> callBack);
        void loadGoodsSkus(int goodsId, CallBack<List<SpecificationBean>> callBack);
        /**
         * Unlike the Presenter's changeSubscribed, which takes a goods id and a subscribed value,
         * this takes a type and an id.
         */
        void subscribed(int type, int id, CallBack<ResultBean> callBack);
    }
    interface View extends BaseView<Presenter>{
        void updateGoodsData(GoodsDetailBean detailBean);
        void updateSkusData(List<SpecificationBean> skuBeanList);
        void changeSubscribedState(ResultBean resultBean);
    }
    interface Presenter extends BasePresenter{
        void loadGoodsData(int goodsId);
        void loadGoodsSkus(int goodsId);
        void changeSubscribed(int goodsId, int subscribed);
    }
}

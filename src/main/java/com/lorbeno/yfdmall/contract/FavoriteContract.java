/*
 * Defines the favorites roles: the Model loads one page of favorites and reports through a
 * CallBack, the Presenter's loadData starts loading, and the View either shows the list or signals
 * a page error.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.global.CallBack;

import java.util.List;

public interface FavoriteContract {
    interface Model{
        void loadFavoriteData(int page, CallBack<List<FavoriteBean>> callBack);
    }
    interface View extends BaseView<Presenter>{
        void showFavoritesList(List<FavoriteBean> favoriteBeaned);
        void onPageErr();
    }
    interface Presenter extends BasePresenter{
        void loadData();
    }
}

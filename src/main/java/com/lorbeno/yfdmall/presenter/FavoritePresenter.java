/*
 * Loads favourite goods page by page for its view: each loadData call asks FavoriteModel for the
 * next page, then passes the items to showFavoritesList or calls onPageErr. The constructor
 * registers the presenter with its view.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.contract.FavoriteContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.FavoriteModel;

import java.util.List;

public class FavoritePresenter implements FavoriteContract.Presenter {
    private final FavoriteContract.View view;
    private final FavoriteModel model = new FavoriteModel();
    /**
     * The last page loaded; 0 before any load, so the next request is page + 1.
     */
    private int page;

    public FavoritePresenter(FavoriteContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void loadData() {
        model.loadFavoriteData(++page, new CallBack<List<FavoriteBean>>() {
            @Override
            public void onSuccess(List<FavoriteBean> result) {
                // An empty page, or no data at all, ends the paging like an error.
                if (result == null || result.isEmpty()) {
                    onErr(null);
                } else {
                    view.showFavoritesList(result);
                }
            }

            @Override
            public void onErr(String msg) {
                // Undoes the increment, so the next loadData asks for the same page again.
                page--;
                view.onPageErr();
            }
        });
    }
}

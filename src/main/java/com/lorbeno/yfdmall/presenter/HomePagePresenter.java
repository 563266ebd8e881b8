/*
 * Loads the home page through HomePageModel and passes the HomeBean to the view. The constructor
 * registers itself as the view's presenter.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.contract.HomePageContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.HomePageModel;

public class HomePagePresenter implements HomePageContract.Presenter {
    private final HomePageContract.View view;
    private final HomePageModel model = new HomePageModel();

    public HomePagePresenter(HomePageContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadHomePageData() {
        model.loadHomePageData(new CallBack<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
                view.updateHomeData(result);
            }

            // A failure is ignored and the view is not told, so it keeps what it showed before.
            @Override
            public void onErr(String msg) {
            }
        });
    }
}

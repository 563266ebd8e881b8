/*
 * Shows the messages tab: three entry rows and a two-column grid of recommended goods fed by a
 * RecommendPresenter. The rows start the customer-service session, open NotificationActivity with
 * a type extra, or open DeliveryNotificationActivity. init builds the list and adapter, then
 * creates the presenter; the presenter field is only assigned when setPresenter is called, which
 * also starts the first load. Results come back through notifyRecommends or showErrView, which use
 * isLoadMore to choose between appending and replacing and which spinner to stop. Pull-to-refresh
 * is disabled, so new pages come through load-more, with paging kept inside the presenter.
 */
package com.lorbeno.yfdmall.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.customview.BadgeImageView;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.presenter.RecommendPresenter;
import com.lorbeno.yfdmall.view.DeliveryNotificationActivity;
import com.lorbeno.yfdmall.view.NotificationActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment implements RecommendContract.View {
    @BindView(R.id.recommend_title)
    TextView recommendTitle;
    @BindView(R.id.iv_service)
    BadgeImageView ivService;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.rl_customer_service)
    RelativeLayout rlCustomerService;
    @BindView(R.id.iv_activities)
    BadgeImageView ivActivities;
    @BindView(R.id.tv_activities_time)
    TextView tvActivitiesTime;
    @BindView(R.id.rl_activities)
    RelativeLayout rlActivities;
    @BindView(R.id.iv_delivery)
    BadgeImageView ivDelivery;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.rl_delivery)
    RelativeLayout rlDelivery;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;


    /**
     * Assigned only in setPresenter, not by initPresenter.
     */
    private RecommendPresenter recommendPresenter;
    private RecommendAdapter recommendAdapter;

    private List<RecommendBeans> recommendList;
    /**
     * False until the first load-more, so the initial result replaces the list and ends the
     * refresh state.
     */
    private boolean isLoadMore;

    @Override
    protected void init() {
        recommendList = new ArrayList<>();
        rvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvRecommend.addItemDecoration(new GridSpacingDecoration(2, 7, false));
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList);
        rvRecommend.setAdapter(recommendAdapter);

        MyApp.setTextViewStyles(recommendTitle);

        initPresenter();
        // Pull-to-refresh is turned off; the load-more gesture still reaches the listener, and
        // onRefresh only runs if a refresh is triggered from code.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The presenter keeps the page number, so load-more just asks it for the next
                // data.
                recommendPresenter.getNewRecommendData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Resets the presenter's page to 0 before asking for data again.
                recommendPresenter.setPageNum(0);
                recommendPresenter.getNewRecommendData();
            }
        });
    }

    private void initPresenter() {
        // The instance is not kept here; the field is filled in by setPresenter.
        new RecommendPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initStatusBar() {


    }

    @OnClick({R.id.rl_customer_service, R.id.rl_activities, R.id.rl_delivery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_customer_service:
                LIVManager.startService(getActivity(), MyApp.getUserInfo());
                break;
            case R.id.rl_activities:
                // Opens the notification list with a type extra selecting promotional activity
                // notices.
                go2Activity(NotificationActivity.class, "type", "优惠活动");

                break;
            case R.id.rl_delivery:
                go2Activity(DeliveryNotificationActivity.class);
                break;
        }
    }

    @Override
    public void notifyRecommends(List<RecommendBeans> result) {
        // srlRefresh is null once the bindings are cleared, so late results are dropped instead of
        // touching released views.
        if (srlRefresh == null) {
            return;
        }
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            // Replaces the items on a first load or refresh and appends them on load-more.
            recommendList.clear();
            srlRefresh.finishRefresh();
        }
        recommendList.addAll(result);
        recommendAdapter.notifyDataSetChanged();

    }

    @Override
    public void showErrView() {
        // Only stops the spinner; the items already shown stay on screen.
        if (srlRefresh == null) {
            return;
        }
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
        }

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Other presenter types are ignored; a RecommendPresenter is stored and immediately asked
        // for its first page.
        if (presenter instanceof RecommendPresenter) {
            this.recommendPresenter = (RecommendPresenter) presenter;
            recommendPresenter.getNewRecommendData();
        }
    }
}

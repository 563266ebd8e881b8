/*
 * A screen that lists promotional activity items with pull-to-refresh and load-more, titled by the
 * type string passed in the launching intent. The presenter field is set only in setPresenter,
 * which also starts the first load. A refresh resets the presenter's page to 0 and reloads, while
 * load-more asks for the next page. Results come back through updateActivitiesData, and failures
 * through onPageErr. The isLoadMore flag decides whether rows are replaced or appended and which
 * spinner stops.
 */
package com.lorbeno.yfdmall.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.NotificationListAdapter;
import com.lorbeno.yfdmall.bean.NotificationBean;
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.contract.NotificationContract;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.presenter.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationContract.View {
    /**
     * Intent extra key whose value becomes the title and is passed to both the adapter and each
     * loadData call.
     */
    public static final String KEY = "type";
    public static final String KEY_NOTIFICATION = "公告";
    public static final String KEY_ACTIVITIES = "优惠活动";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private String type;

    private NotificationListAdapter adapter;
    private NotificationPresenter presenter;
    /**
     * The adapter holds this same list and it is changed in place, so reassigning it would leave
     * the adapter showing stale rows.
     */
    List<PromotActivitiesBean.DataBean> proList;

    /**
     * Set by whichever gesture started the pending request, so the result callback can tell
     * refresh from load-more.
     */
    private boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra(KEY);
        tvTitle.setText(type);
        proList = new ArrayList<>();
        adapter = new NotificationListAdapter(this, proList, type);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new VerticalItemDecoration(8));
        // The returned instance is not kept; the presenter field stays null until setPresenter
        // runs.
        new NotificationPresenter(this);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Load-more skips this reset, so the presenter's page value carries on from the
                // previous request.
                presenter.setPage(0);
                presenter.loadData(type);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                presenter.loadData(type);
            }
        });
    }


    @Override
    public void updateData(List<NotificationBean> data) {
    }

    @Override
    public void updateActivitiesData(List<PromotActivitiesBean.DataBean> dataList) {
        // If the refresh layout field is null, a late result is dropped.
        if (srlRefresh == null) {
            return;
        }
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
            // Clears only on refresh: ten rows from a refresh replace the list, while ten from
            // load-more extend ten rows to twenty.
            proList.clear();
        }
        proList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void onPageErr() {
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
        // The cast throws ClassCastException for any other BasePresenter. loadData reads type,
        // which init assigns before constructing the presenter.
        this.presenter = (NotificationPresenter) presenter;
        this.presenter.loadData(type);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

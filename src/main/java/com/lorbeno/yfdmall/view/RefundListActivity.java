/*
 * Lists refund records with pull-to-refresh and load-more, as the View side of the refund list
 * contract. `init` creates the presenter, which hands itself back through `setPresenter`; that
 * call stores it and starts the first load. So the field is set before any refresh listener can
 * fire. `isLoadMore` records which kind of request is pending, so `showRefundList` and `onPageErr`
 * know whether to replace or append rows and which spinner to close. Rows live in one list shared
 * with the adapter.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RefundListAdapter;
import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.contract.RefundListContract;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.presenter.RefundListPresenter;

import java.util.ArrayList;
import java.util.List;

/* 退款售后列表页
 * */
public class RefundListActivity extends BaseActivity implements RefundListContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;

    private RefundListAdapter adapter;
    private List<RefundListBean.DataBean> list;
    private RefundListPresenter presenter;
    /**
     * This is true for a load-more request and false for a refresh. The first load leaves it at
     * its default false, so the result replaces the rows.
     */
    private boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_list;
    }

    @Override
    protected void init() {
        tvTitle.setText("退款售后");

        rv_recycler.addItemDecoration(new VerticalItemDecoration(8));
        list = new ArrayList<>();
        adapter = new RefundListAdapter(this, list);
        rv_recycler.setAdapter(adapter);

        // the presenter hands itself back through setPresenter
        new RefundListPresenter(this);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Load-more leaves the page number to the presenter, so the next page is fetched.
                presenter.loadRefundList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Refresh resets the presenter to page 0 before reloading, so the list starts
                // over.
                presenter.setPage(0);
                presenter.loadRefundList();
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showRefundList(List<RefundListBean.DataBean> result) {
        // If the bound refresh layout is no longer set, a late result is ignored.
        if (srlRefresh == null) {
            return;
        }
        // Refresh replaces the rows and load-more appends them. An empty result clears the list
        // but does not show the empty view; only `onPageErr` does that.
        if (!isLoadMore) {
            list.clear();
            srlRefresh.finishRefresh();
        } else {
            srlRefresh.finishLoadMore();
        }
        list.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageErr() {
        if (srlRefresh == null) {
            return;
        }
        // A failed load-more keeps the existing rows. A failed refresh or first load swaps the
        // list for the empty placeholder.
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
            showEmptyView();
        }
    }

    @Override
    public void setPresenter(RefundListContract.Presenter presenter) {
        // The cast expects the concrete RefundListPresenter. This call runs during `init`, so the
        // first request starts here.
        this.presenter = (RefundListPresenter) presenter;
        presenter.loadRefundList();
    }

    /**
     * Hides the whole refresh layout and shows the placeholder image and text in its place.
     */
    private void showEmptyView() {
        clEmpty.setVisibility(View.VISIBLE);
        srlRefresh.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.mipmap.empty_refund)
                .into(ivEmpty);
        tvEmpty.setText("暂时还没有售后订单哦～");
    }
}

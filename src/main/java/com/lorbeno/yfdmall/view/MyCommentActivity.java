/*
 * Shows the user's own reviews in a pull-to-refresh, load-more list driven by MyCommentPresenter
 * through MyCommentContract. The presenter is stored in setPresenter, which also requests the
 * first page. Refresh resets the page to 0 and reloads, while load-more asks the presenter again
 * without a reset. isLoadMore tells showCommentList and onPageErr whether to append or replace and
 * which spinner to stop, and a failed refresh swaps the list for an empty-state view.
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
import com.lorbeno.yfdmall.adapter.MyCommentAdapter;
import com.lorbeno.yfdmall.bean.MyCommentBean;
import com.lorbeno.yfdmall.contract.MyCommentContract;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.presenter.MyCommentPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements MyCommentContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    private List<MyCommentBean.DataBean> list;
    private MyCommentAdapter adapter;
    private MyCommentPresenter presenter;
    private boolean isLoadMore;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @Override
    protected void init() {
        tvTitle.setText("我的评价");
        list = new ArrayList<>();
        rvRecycler.addItemDecoration(new VerticalItemDecoration(8));
        adapter = new MyCommentAdapter(this, list);
        rvRecycler.setAdapter(adapter);
        // The instance is not kept here; presenter is only assigned in setPresenter, and the
        // listeners below rely on it.
        new MyCommentPresenter(this);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                presenter.loadMyCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                presenter.setPage(0);
                presenter.loadMyCommentList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_recycler;
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 显示评价列表信息
     *
     * @param s
     */
    @Override
    public void showCommentList(List<MyCommentBean.DataBean> s) {
        // A null srlRefresh means the views are not bound, so the result is dropped.
        if(srlRefresh==null){
            return;
        }
        // Load-more appends, so 10 rows shown plus 10 received gives 20; a refresh clears first,
        // so 10 received leaves 10. An empty result on refresh leaves an empty list without the
        // empty-state view.
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            list.clear();
            srlRefresh.finishRefresh();
        }
        list.addAll(s);

        adapter.notifyDataSetChanged();
    }

    /**
     * 请求页数错误抛出
     */
    @Override
    public void onPageErr() {
        if (srlRefresh == null) {
            return;
        }

        // A failed load-more keeps the current rows; only a failed refresh shows the empty view.
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
            showEmptyView();
        }
    }



    @Override
    public void setPresenter(MyCommentContract.Presenter presenter) {
        this.presenter = (MyCommentPresenter) presenter;
        // Requests the first page as soon as the presenter is attached; isLoadMore is still false,
        // so the result replaces the list.
        this.presenter.loadMyCommentList();
    }

    /**
     * 显示缺省页
     */
    private void showEmptyView() {
        // Hides the whole refresh layout, so pull-to-refresh can no longer be reached from this
        // view.
        clEmpty.setVisibility(View.VISIBLE);
        srlRefresh.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.mipmap.empty_comment)
                .into(ivEmpty);
        tvEmpty.setText("暂时还没有评价哦～");

    }
}

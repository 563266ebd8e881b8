/*
 * Shows the user's favorite items in a pull-to-refresh list and lets rows be moved or swiped
 * through an ItemTouchHelper wired to the adapter. The list field is shared by reference with the
 * adapter and filled in place by presenter callbacks. The isRefresh flag, set just before each
 * load, decides whether results replace the list or are added to it. Loading starts when
 * setPresenter receives a FavoritePresenter.
 */
package com.lorbeno.yfdmall.view;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.FavoriteAdapter;
import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.contract.FavoriteContract;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.SimpleItemTouchHelperCallback;
import com.lorbeno.yfdmall.presenter.FavoritePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：收藏界面
 */
public class FavoriteActivity extends BaseActivity implements FavoriteContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The adapter holds this same list object, so showFavoritesList changes it in place and then
     * notifies the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    List<FavoriteBean> list;
    private FavoriteAdapter favoriteAdapter;
    private FavoritePresenter presenter;
    /**
     * Starts true so that the first load, started from setPresenter, replaces the list and ends
     * the refresh state.
     */
    private boolean isRefresh = true;
    @Override
    protected void init() {
        list = new ArrayList<>();
        tvTitle.setText("关注商品");
        favoriteAdapter = new FavoriteAdapter(this, list);
        rvRecycler.addItemDecoration(new VerticalItemDecoration(8));
        rvRecycler.setAdapter(favoriteAdapter);
        // 构造时通过 setPresenter 回传给本界面
        new FavoritePresenter(this);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is left unchanged, so the presenter goes on from its current page.
                isRefresh = false;
                presenter.loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting to page 0 before loading makes a refresh fetch from the start, and the
                // result then replaces the whole list.
                presenter.setPage(0);
                presenter.loadData();
            }
        });

        //获得ItemTouchHelper
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(favoriteAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        //绑定到RecyclerView上
        touchHelper.attachToRecyclerView(rvRecycler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }


    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @Override
    public void showFavoritesList(List<FavoriteBean> data) {
        // A callback can arrive after the bound views are gone; the list is then left untouched.
        if(srlRefresh==null){
            return;
        }
        // For example, a refresh returning 10 items shows 10, a following load-more returning 10
        // shows 20, and a second refresh shows 10 again.
        if(isRefresh){
            list.clear();
            srlRefresh.finishRefresh();
        }else{
            srlRefresh.finishLoadMore();
        }
        list.addAll(data);
        Log.e("FavoriteActivity", "showFavoritesList: "+list.size() );
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageErr() {
        if(srlRefresh==null){
            return;
        }
        // Only a failed refresh swaps in the empty view; a failed load-more keeps the items
        // already shown.
        if(isRefresh){
            srlRefresh.finishRefresh();
            showEmptyView();
        }else{
            srlRefresh.finishLoadMore();
        }

    }

    private void showEmptyView(){
        clEmpty.setVisibility(android.view.View.VISIBLE);
        srlRefresh.setVisibility(android.view.View.GONE);
        Glide.with(this).load(R.mipmap.empty_subscribe).into(ivEmpty);
        tvEmpty.setText("暂时还没有收藏商品哦～");
    }

    @Override
    public void setPresenter(FavoriteContract.Presenter presenter) {
        //  强转回具体类, 调用引擎
        if (presenter instanceof FavoritePresenter) {
            this.presenter = (FavoritePresenter) presenter;
            presenter.loadData();
        }
    }
}

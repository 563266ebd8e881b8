/*
 * Shows a refreshable, pageable product list whose category is the title passed in the intent
 * extra. init builds the adapter around dataList and creates a HotSellingPresenter. Each load is
 * then started through the presenter field, which setPresenter assigns and then uses for the first
 * request. The isLoadMore flag, set before each request, tells updateData and onErr whether to
 * append or replace and which refresh indicator to stop.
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
import com.lorbeno.yfdmall.adapter.CommonMoreAdapter;
import com.lorbeno.yfdmall.adapter.FlashSaleAdapter;
import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.contract.HotSellingContract;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.presenter.HotSellingPresenter;

import java.util.ArrayList;
import java.util.List;

public class HotSellingActivity extends BaseActivity implements HotSellingContract.View, FlashSaleAdapter.CountDownFinishListener {
    /**
     * KEY names the intent extra. The title constants are values compared against that extra, and
     * only FLASH_SALE changes behaviour, by putting the adapter in countdown mode.
     */
    public final static String KEY = "type";
    public final static String HIGHLY_RECOMMEND = "新品值享";
    public final static String TOP_SELLING = "热销爆款";
    public final static String MEMBER_CHOICE = "会员精选";
    public final static String FLASH_SALE = "每日特价";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private HotSellingPresenter presenter;
    List<CommonMoreBean.DataBean> dataList;
    private CommonMoreAdapter adapter;
    private String title;
    /**
     * True while the last request was a load-more. updateData reads it to choose between appending
     * and replacing.
     */
    private boolean isLoadMore;

    @Override
    protected void init() {
        title = getIntent().getStringExtra(KEY);
        tvTitle.setText(title);
        dataList = new ArrayList<>();
        // The adapter keeps this same list instance, so updateData changes dataList in place and
        // then notifies the adapter.
        adapter = new CommonMoreAdapter(this, FLASH_SALE.equals(title), dataList);
        if (FLASH_SALE.equals(title)) {
            adapter.setOnCountdownFinishListener(this);
        }
        rvRecycler.setAdapter(adapter);
        //添加分割线
        rvRecycler.addItemDecoration(new VerticalItemDecoration(8, true, 12));
        //初始化刷新控件的功能
        initRefresh();
        // The created presenter is not stored here; the presenter field is assigned only in
        // setPresenter.
        new HotSellingPresenter(this);
    }

    private void initRefresh() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is not reset, so the presenter continues from whatever page it
                // holds.
                isLoadMore = true;
                presenter.loadHotSellingData(title);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Resets paging to the first page before reloading, so the reply replaces the
                // list.
                presenter.setPageNum(0);
                presenter.loadHotSellingData(title);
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


    @Override
    public void updateData(List list) {
        // srlRefresh is null once the bindings are cleared, so replies arriving after that are
        // ignored.
        if (srlRefresh == null) {
            return;
        }
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            // A refresh replaces the list and a load-more appends to it. For example, with 10
            // items, a load-more returning 10 gives 20, and a refresh returning 10 gives 10.
            dataList.clear();
            srlRefresh.finishRefresh();
        }
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(HotSellingPresenter presenter) {
        this.presenter = presenter;
        presenter.loadHotSellingData(title);
    }

    @Override
    public void onErr() {
        if (srlRefresh != null) {
            if (isLoadMore) {
                srlRefresh.finishLoadMore();
            } else {
                srlRefresh.finishRefresh();
            }
        }
    }

    @Override
    public void onCountDownFinish() {
        isLoadMore = false;
        presenter.setPageNum(0);
        presenter.loadHotSellingData(title);
    }
}

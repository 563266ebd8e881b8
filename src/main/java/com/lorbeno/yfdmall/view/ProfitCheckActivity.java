/*
 * Shows a paged list of accounting detail entries for one record, whose id arrives as an int
 * extra. Pull-to-refresh restarts from page 1 and replaces the list, while load-more fetches the
 * next page and appends it. Both go through initData, which keeps the page counter in step: it
 * advances before each request and steps back on any failure or empty result, so a retry asks for
 * the same page again. The isLoadMore flag, set just before each request, decides which spinner to
 * stop and whether old rows are cleared.
 */
package com.lorbeno.yfdmall.view;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.ProfitCheckAdapter;
import com.lorbeno.yfdmall.bean.ProfitCheckDetailBean;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProfitCheckActivity extends BaseActivity {

    /**
     * Intent extra name under which callers pass the record id.
     */
    public final static String KEY = "id";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rvRecycler)
    RecyclerView rvRecycler;
    /**
     * Number of the last page requested. It starts at 0, so the first request asks for page 1.
     */
    private int page;
    private int id;
    private boolean isLoadMore;
    private List<ProfitCheckDetailBean.DataBean> dataList;
    private ProfitCheckAdapter mAdapter;

    @Override
    protected void init() {
        tvTitle.setText("核算详情");
        // Without the extra, id is -1, and that value is still sent with the request.
        id = getIntent().getIntExtra(KEY, -1);
        rvRecycler.addItemDecoration(new VerticalItemDecoration(8));
        dataList = new ArrayList<>();
        mAdapter = new ProfitCheckAdapter(ProfitCheckActivity.this, dataList);
        rvRecycler.setAdapter(mAdapter);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 0;
                initData();
            }
        });
        // The first load runs with isLoadMore false, so it takes the refresh path and calls
        // finishRefresh even though no pull gesture started.
        initData();
    }

    private void initData() {
        // Example of the pre-increment: after a refresh sets page to 0, the request asks for page
        // 1. A load-more after two loaded pages asks for page 3, and if that comes back empty,
        // onError sets page back to 2.
        RetrofitHelper.getApiService()
                .loadProfitDetail(id, ++page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<ProfitCheckDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProfitCheckDetailBean profitCheckDetailBean) {
                        List<ProfitCheckDetailBean.DataBean> data = profitCheckDetailBean.getData();
                        if (data != null && data.size() != 0) {
                            // If the refresh layout is no longer bound, the response is dropped
                            // without touching the list.
                            if (srlRefresh == null) return;
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                srlRefresh.finishRefresh();
                                // The list is cleared only after a successful refresh, so a failed
                                // refresh keeps the old rows on screen.
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page goes down the error path, so the counter is rolled
                            // back and the user sees the message.
                            onError(new Exception("没有更多数据"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErr(e.getMessage());
                        page--;
                        Log.e("ProfitCheckActivity", "onError: " + Log.getStackTraceString(e));
                        if (srlRefresh == null) return;
                        if (isLoadMore) {
                            srlRefresh.finishLoadMore();
                        } else {
                            srlRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit_check;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

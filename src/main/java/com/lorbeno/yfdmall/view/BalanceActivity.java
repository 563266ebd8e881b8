/*
 * Shows the user's balance history in a paged list with pull-to-refresh and load-more. init builds
 * the adapter over the shared list, hooks up the refresh layout and loads the first page. Each
 * gesture sets isLoadmore and page before calling initData, which requests the next page and then
 * replaces or appends list. Errors and empty pages both end in onError, which rolls page back,
 * shows a toast and stops the active spinner.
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
import com.lorbeno.yfdmall.adapter.BalanceListAdapter;
import com.lorbeno.yfdmall.bean.BalanceBean;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private BalanceListAdapter adapter;
    private List<BalanceBean> list;
    private boolean isLoadmore;
    /**
     * Starts at 0; initData pre-increments it, so the first request is page 1.
     */
    int page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void init() {
        tvTitle.setText("余额明细");

        list = new ArrayList<>();
        adapter = new BalanceListAdapter(this, list);
        rvRecycler.setAdapter(adapter);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadmore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 0 makes the next request page 1, and a successful result
                // replaces the list.
                isLoadmore = false;
                page = 0;
                initData();
            }
        });
        initData();
    }

    private void initData() {
        RetrofitHelper.getApiService().loadBalanceList(++page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List<BalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BalanceBean> data) {
                        // An empty page, whether on first load or load-more, reuses onError, so
                        // the user sees the 没有余额信息 toast and page rolls back. For example, a
                        // load-more for page 3 that returns nothing leaves page at 2.
                        if (data == null || data.size() == 0) {
                            onError(new Exception("没有余额信息"));
                        } else {
                            if (srlRefresh == null) {
                                return;
                            }
                            if (isLoadmore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                // On a refresh, old entries are replaced only when new ones
                                // arrive.
                                srlRefresh.finishRefresh();
                                list.clear();
                            }
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoing the increment lets the next load-more request the same page
                        // again.
                        page--;
                        ToastUtils.showErr(e.getMessage());
                        if (srlRefresh == null) {
                            return;
                        }
                        if (isLoadmore) {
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

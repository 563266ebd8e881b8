/*
 * Shows one paged coupon list for the coupon type passed in the arguments under KEY. Loading is
 * lazy: the first request fires when the fragment first becomes visible. Later requests come from
 * pull-to-refresh, load-more or a matching EventBus event. Each path sets isLoadMore and page,
 * then calls initData, which advances page and calls getCouponList. The response callbacks read
 * isLoadMore to decide whether to replace or append to dataList. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package com.lorbeno.yfdmall.view;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.CouponListAdapter;
import com.lorbeno.yfdmall.bean.CouponListBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends BaseFragment {
    /**
     * Argument key for the coupon type; init reads it with a default of 0.
     */
    public final static String KEY = "type";
    private int type;

    @BindView(R.id.rl_empty_coupon)
    ConstraintLayout rlEmptyCoupon;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private CouponListAdapter couponListAdapter;
    private List<CouponListBean.DataBean> dataList;
    private int page;
    /**
     * True while the pending request is a load-more; it decides whether results are appended or
     * replace the list, and which refresh indicator is closed.
     */
    private boolean isLoadMore;
    /**
     * Guards the one-time lazy load in setUserVisibleHint.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profit;
    }

    @Override
    protected void init() {
        type = getArguments().getInt(KEY, 0);

        dataList = new ArrayList<>();
        // The response callbacks fill dataList and then notify this adapter; the coupon type is
        // passed to the adapter as well.
        couponListAdapter = new CouponListAdapter(getActivity(), type, dataList);

        recycler.setAdapter(couponListAdapter);
        recycler.addItemDecoration(new VerticalItemDecoration(8, true));

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Resetting page to 0 makes initData request page 1.
                page = 0;
                initData();
            }
        });
    }

    private void initData() {
        // page is advanced before the request and onError steps it back, so a failed or empty page
        // is asked for again on the next load. Example: after pages 1 and 2, load-more asks for 3;
        // an empty reply drops page back to 2, so the next load-more asks for 3 again.
        page++;
        getCouponList(type);
    }

    private void getCouponList(int type) {
        RetrofitHelper.getApiService().loadCouponList(page, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CouponListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CouponListBean couponListBean) {
                        List<CouponListBean.DataBean> data = couponListBean.getData();
                        if (data != null && data.size() != 0) {
                            // The reply can arrive when the bound layout is null; stop before
                            // touching any view.
                            if (srlRefresh == null) return;
                            rlEmptyCoupon.setVisibility(View.GONE);
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                srlRefresh.finishRefresh();
                                dataList.clear();
                            }

                            dataList.addAll(data);
                            couponListAdapter.notifyDataSetChanged();
                        } else {
                            // A missing or empty list goes through the error path, so page rolls
                            // back and a refresh shows the empty view.
                            onError(new Exception("未查询到更多信息"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
                        if (srlRefresh == null) return;
                        if (isLoadMore) {
                            srlRefresh.finishLoadMore();
                        } else {
                            // Only a refresh shows the empty view; a failed load-more keeps the
                            // rows already shown.
                            rlEmptyCoupon.setVisibility(View.VISIBLE);
                            srlRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets this handler touch views and start the request on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(EventBean bean){
        // Reloads from page 1, but only in the type-0 tab and only for events keyed with this
        // class name and value 0.
        if (bean.getKey().equals(CouponFragment.class.getName()) && bean.getValue() == 0 && type == 0){
            page = 0;
            isLoadMore = false;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //首次可见时加载数据
        if (isVisibleToUser && isFirst){
            // Cleared before loading so that later visibility changes do not reload; isLoadMore is
            // still false here, so the first result replaces the list.
            isFirst = false;
            initData();
        }
    }
}

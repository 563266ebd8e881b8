/*
 * Lists arrival notices page by page, with pull-to-refresh and load-more. init sets up the adapter
 * and listeners, then loads the first page. Every load goes through initData, whose callbacks use
 * isLoadMore to append to or replace list and to close the matching indicator. page holds the last
 * page requested and is rolled back on failure.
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
import com.lorbeno.yfdmall.adapter.DeliveryNotificationAdapter;
import com.lorbeno.yfdmall.bean.DeliveryNotificationBean;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 到货通知
 */
public class DeliveryNotificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private List<DeliveryNotificationBean.DataBean> list;
    private DeliveryNotificationAdapter adapter;
    /**
     * Last page requested; it starts at 0, so the first request is page 1.
     */
    private int page;
    private boolean isLoadMore;
    @Override
    protected int getLayoutId() {
        return R.layout.single_recycler;
    }

    @Override
    protected void init() {
        list = new ArrayList<>();
        tvTitle.setText("到货通知");

        // The callbacks fill list and then notify this adapter.
        adapter = new DeliveryNotificationAdapter(this,list);

        rvRecycler.addItemDecoration(new VerticalItemDecoration(8));
        rvRecycler.setAdapter(adapter);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // With page at 0, the pre-increment in initData requests page 1.
                page = 0;
                initData();
            }
        });

        // The first load runs after the listener is attached, while isLoadMore is still false, so
        // its result replaces the list.
        initData();
    }

    private void initData() {
        // ++page advances before the call, and onError undoes it.
        RetrofitHelper.getApiService().loadDeliveryNotificationList(++page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<DeliveryNotificationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeliveryNotificationBean deliveryNotificationBeans) {
                        List<DeliveryNotificationBean.DataBean> data = deliveryNotificationBeans.getData();
                        if (data != null && data.size() != 0){
                            // Stops if the bound layout is null when the reply arrives.
                            if (srlRefresh == null) return;
                            if (isLoadMore){
                                srlRefresh.finishLoadMore();
                            }else {
                                list.clear();
                                srlRefresh.finishRefresh();
                            }
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page is treated as an error, so page is rolled back and the
                            // message is shown.
                            onError(new Exception("没有更多信息"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        --page;
                        // The message is shown both for network failures and for the empty-page
                        // case above.
                        ToastUtils.showErr(e.getMessage());
                        if (srlRefresh == null) return;
                        // Closes whichever indicator started this request; on a failed refresh the
                        // list is left as it was.
                        if (isLoadMore){
                            srlRefresh.finishLoadMore();
                        }else {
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

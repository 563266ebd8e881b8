/*
 * Lists one of three record kinds in a pull-to-refresh list, chosen by an int argument: 0 loads
 * the delivery list, 1 the profit list and 2 the check list. All three kinds share one raw list
 * and one adapter, and the adapter is built with the same kind value. Loading is lazy: init
 * fetches nothing, the first time the fragment is shown to the user setUserVisibleHint loads page
 * 1, and after that refresh, load-more and an EventBus event drive initData. initData advances the
 * shared page counter and dispatches to the loader for the kind. Each loader rolls the counter
 * back on failure or an empty page, so the next attempt asks for the same page.
 */
package com.lorbeno.yfdmall.view;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.ProfitListAdapter;
import com.lorbeno.yfdmall.bean.DeliveryListBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.ProfitCheckBean;
import com.lorbeno.yfdmall.bean.ProfitListBean;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfitFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Last page requested. It is shared by all three loaders and rolled back by each loader's
     * onError.
     */
    private int page;
    private boolean isLoadMore;

    public final static String KEY = "type";
    private int type;
    /**
     * A raw type, because each kind fills it with a different bean type.
     */
    private List dataList;
    private ProfitListAdapter profitListAdapter;
    /**
     * True until the fragment is first shown to the user; it guards the one-time initial load.
     */
    private boolean isFirst = true;

    @Override
    protected void init() {
        // Throws NullPointerException if the fragment was created without arguments. A missing key
        // yields 0, the delivery kind.
        type = getArguments().getInt(KEY, 0);
        dataList = new ArrayList();
        profitListAdapter = new ProfitListAdapter(getActivity(), type, dataList);
        recycler.setAdapter(profitListAdapter);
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
                page = 0;
                initData();
            }
        });
    }

    private void initData() {
        // Advanced here, before dispatch, so each loader reads the page it should request. A type
        // outside 0 to 2 matches no case, so page advances but no request is sent.
        page++;
        switch (type) {
            case 0://交货账户
                getDeliveryList();
                break;
            case 1:
                getProfitList();
                break;
            case 2:
                getCheckList();
                break;
        }
    }

    private void getCheckList() {
        RetrofitHelper.getApiService().loadCheckList(page).compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<ProfitCheckBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProfitCheckBean profitCheckBean) {
                List<ProfitCheckBean.DataBean> data = profitCheckBean.getData();
                // For an empty result, onError first rolls page back and stops the spinner. Then,
                // on a refresh, the old rows are cleared, so an empty first page shows an empty
                // list.
                if (data == null || data.size() == 0) {
                    onError(new Exception("未查询到更多信息"));
                    if (!isLoadMore) {
                        dataList.clear();
                        profitListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The response is dropped if the layout is no longer bound.
                    if (srlRefresh == null) return;
                    if (isLoadMore) {
                        srlRefresh.finishLoadMore();
                    } else {
                        srlRefresh.finishRefresh();
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    profitListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // This loader shows no message on failure; it only rolls back the page and stops
                // the spinner.
                page--;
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

    private void getProfitList() {
        RetrofitHelper.getApiService()
                .loadProfitList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<ProfitListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProfitListBean profitListBean) {
                        // Unlike the delivery and check kinds, an empty refresh here leaves the
                        // previous rows in place, because only onError runs.
                        if (srlRefresh == null) return;
                        List<ProfitListBean.DataBean> data = profitListBean.getData();
                        if (data == null || data.size() == 0) {
                            onError(new Exception("未查询到更多信息"));
                        } else {
                            if (srlRefresh == null) return;
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                srlRefresh.finishRefresh();
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            profitListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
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

    private void getDeliveryList() {
        RetrofitHelper.getApiService()
                .loadDeliveryList(page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<DeliveryListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeliveryListBean deliveryListBean) {
                        if (srlRefresh == null) return;
                        if (deliveryListBean.getData() != null && deliveryListBean.getData().size() != 0) {
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                srlRefresh.finishRefresh();
                                dataList.clear();
                            }
                            dataList.addAll(deliveryListBean.getData());
                            profitListAdapter.notifyDataSetChanged();
                        } else {
                            // A refresh that returns nothing empties the list before the error
                            // path stops the spinner and shows the message.
                            if (!isLoadMore) {
                                dataList.clear();
                                profitListAdapter.notifyDataSetChanged();
                            }
                            onError(new Exception("未查询到更多信息"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this loader logs the stack trace and shows the error message to the
                        // user.
                        page--;
                        Log.e("ProfitFragment", "onError: "+Log.getStackTraceString(e) );
                        ToastUtils.showErr(e.getMessage());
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
        return R.layout.fragment_profit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so it spans the whole fragment
        // lifetime, not only the time while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(EventBean eventBean) {
        // Only events keyed with this class name are handled. Value 0 reloads the delivery tab
        // (type 0) from page 1, and the other tabs ignore it.
        if (eventBean.getKey().equals(ProfitFragment.class.getName())) {
            if (eventBean.getValue() == 0) {//如果刷新的类型为交货账户刷新
                if (type == 0) {//只允许交货账户刷新
                    page = 0;
                    isLoadMore = false;
                    initData();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            initData();
        }
    }
}

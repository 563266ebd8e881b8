/*
 * Shows one tab of the order list, with the tab chosen by the KEY_TYPE argument, and pages orders
 * from the server into a RecyclerView with pull-to-refresh and load-more. loadData turns the tab
 * type into a status filter, bumps the shared page counter and fetches; updateData then either
 * replaces or appends rows, depending on isRefresh. The first load waits until the fragment is
 * both initialised and visible. EventBus string events reload the visible tab, a repay tap opens
 * RepayDialog, and the chosen pay type is sent to the server and then to PayUtils.
 */
package com.lorbeno.yfdmall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.OrderListAdapter;
import com.lorbeno.yfdmall.adapter.UnCommentAdapter;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.bean.PreOrderBean;
import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.customview.dialog.RepayDialog;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.PayResult;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.PayUtils;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表的Fragment
 */

public class OrderPagerFragment extends BaseFragment implements OrderListAdapter.OnRepayListener, RepayDialog.OnTypeChosenListener {

    public static final String KEY_REFRESH = "refresh";
    public static final String KEY_TYPE = "pagerType";
    public static final String KEY_CANCEL_ORDER = "CANCEL_ORDER";

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.rl_empty_order)
    ConstraintLayout rlEmptyOrder;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private boolean isRefresh = true;
    int page = 0;
    private Context context;
    /**
     * Tab index from 0 to 4, matching the *_ORDER constants below; it picks both the adapter and
     * the status filter.
     */
    private int pagerType;//分页
    private OrderListAdapter orderListAdapter;
    private List<OrderListDataBean.DataBean> orderList;
    private List<OrderListDataBean.DataBean> unCommentList;
    private UnCommentAdapter unCommentAdapter;

    private static final int ALL_ORDER = 0;
    private static final int UNPAID_ORDER = 1;
    private static final int UNSHIP_ORDER = 2;
    private static final int UNRECEIVING_ORDER = 3;
    private static final int UNCOMMENT_ORDER = 4;


    /**
     * Runs with the views already bound, since it calls initType, which sets the adapter on
     * rvOrderList, and it reads context. If there are no arguments, initType is never called and
     * no adapter exists.
     */
    @Override
    protected void init() {
        context = getActivity();

        //获取Activtiy传递过来的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            pagerType = arguments.getInt(KEY_TYPE, ALL_ORDER);
            initType(pagerType);
        }
        // Arms the one-time first load; a visibility hint that arrives before this point is
        // ignored because the flag is still false. If the page is already visible, calling
        // setUserVisibleHint here starts that load at once.
        isFirstInit = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }


        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page and rows, so loadData fetches page + 1 and
                // updateData appends.
                isRefresh = false;
                loadData(pagerType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 0, so loadData asks for page 1 and updateData replaces
                // the list.
                isRefresh = true;
                page = 0;
                loadData(pagerType);
            }
        });
    }

    /**
     * True from init until the first visible moment; it makes sure the automatic initial load runs
     * at most once.
     */
    private boolean isFirstInit = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (isFirstInit) {
                isFirstInit = false;
                isRefresh = true;
                page = 0;
                loadData(pagerType);
            }
        }
    }

    /**
     * Every call increments page before the request, and a failed or empty result takes it back in
     * onError. For example, on load-more with page 2, it asks for page 3; if the result is empty,
     * page returns to 2, so the next load-more asks for page 3 again.
     */
    private void loadData(int pagerType) {
        //分页类型 0:全部 1:待支付 2:待发货 3:待收货 4:待评价
        String status = "-1";//全部订单
        switch (pagerType) {
            case 0:
                status = "-1";
                break;
            case 1:
                status = "-0";
                break;
            case 2:
                status = "1,2";
                break;
            case 3:
                status = "3,4";
                break;
            case 4:
                status = "5";
                break;
        }

        page += 1;
        Log.e("OrderPagerFragment", "loadData:---- " + page + "position ===" + pagerType);
        RetrofitHelper.getApiService().loadOrderList(page, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<OrderListDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListDataBean dataBean) {
                        List<OrderListDataBean.DataBean> dataList = dataBean.getData();
                        // An empty or null data list is not treated as success: it goes through
                        // onError, which undoes the page increment and, on refresh, shows the
                        // empty view.
                        if (dataList != null && dataList.size() > 0) {
                            // Skips all UI work when the bound refresh layout reference is null.
                            if (srlRefresh == null) return;
                            if (isRefresh) {
                                srlRefresh.finishRefresh();
                            } else {
                                srlRefresh.finishLoadMore();
                            }
                            updateData(dataList);
                            rlEmptyOrder.setVisibility(View.GONE);
                        } else {
                            onError(new Exception("没查询到更多订单!"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        page -= 1;
                        if (srlRefresh == null) return;
                        if (isRefresh) {
                            rlEmptyOrder.setVisibility(View.VISIBLE);
                            // On a failed or empty refresh, the list is cleared through updateData
                            // with an empty list. This works because isRefresh is true, so old
                            // orders from another query do not linger under the empty view.
                            updateData(new ArrayList<>());//刷新为空
                            srlRefresh.finishRefresh();
                        } else {
                            srlRefresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据不同的类型显示对应的样式
     *
     * @param pagerType
     */
    private void initType(int pagerType) {
        if (pagerType == UNCOMMENT_ORDER) {
            unCommentList = new ArrayList<>();
            unCommentAdapter = new UnCommentAdapter(context, unCommentList);
            rvOrderList.setAdapter(unCommentAdapter);
        } else {
            orderList = new ArrayList<>();
            orderListAdapter = new OrderListAdapter(context, orderList, pagerType);
            orderListAdapter.setOnRepayListener(this);
            rvOrderList.setAdapter(orderListAdapter);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list_pager;
    }

    @Override
    protected void initStatusBar() {
    }

    /**
     * Does not touch isRefresh: callers set it first, or the new page would be appended to the
     * current rows instead of replacing them.
     */
    public void refreshData(int position) {
        page = 0;
        loadData(position);
    }

    private void updateData(List<OrderListDataBean.DataBean> dataList) {
        if (pagerType == UNCOMMENT_ORDER) {
            if (isRefresh) {
                unCommentList.clear();
            }
            unCommentList.addAll(dataList);
            unCommentAdapter.notifyDataSetChanged();
        } else {
            if (isRefresh) {
                orderList.clear();
            }
            orderList.addAll(dataList);
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventReceived(String order) {
        if (order.equals(KEY_REFRESH) && getUserVisibleHint()) {
            isRefresh = true;
            page = 0;
            refreshData(pagerType);
        } else if (order.equals(KEY_CANCEL_ORDER)) {
            if (pagerType == UNPAID_ORDER || pagerType == ALL_ORDER) {
                if (getUserVisibleHint()) {
                    isRefresh = true;
                    page = 0;
                    refreshData(pagerType);
                }
            }
        }
    }


    /**
     * 重新支付回调监听
     *
     * @param data
     */
    @Override
    public void OnRepayListener(RepayDataBean data) {

        RepayDialog repayDialog = new RepayDialog(getActivity());
        String order_sn = data.getOrder_sn();
        int goods_count = data.getSku_count();//商品数量
        String orderTotalPrice1 = data.getGoods_money();//商品价格
        String sku_id = data.getSku_id();
        int goods_id = data.getGoods_id();

        RepayDataBean data1 = new RepayDataBean(order_sn, goods_id, orderTotalPrice1, goods_count, sku_id);
        // 默认加载 选取的商品 订单编号

        repayDialog.addContent(data1);
        repayDialog.setOnTypeChosenListener(this);
        repayDialog.show();
    }


    @Override
    public void onTypeChosen(String orderSn, int type) {
        RetrofitHelper.getApiService().repayOrder(orderSn, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PreOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PreOrderBean resultBean) {
                        GsonUtil.GsonString(resultBean);
                        if (resultBean.getMsg() != null && resultBean.getMsg().equals("余额支付成功！")) {
                            ToastUtils.showSuccess("余额支付成功");
                            go2Activity(OrderListActivity.class, OrderListActivity.KEY, 2);
                        } else {
                            // Types 0, 3 and 5 call pay with no handler and TYPE_WECHAT. All other
                            // types pass a handler and TYPE_ALIPAY, and their result comes back
                            // through handleMessage.
                            if (type == 0 || type == 3 || type == 5) {
                                PayUtils.getInstance().pay(getActivity(), null, PayUtils.TYPE_WECHAT, resultBean);
                            } else {
                                PayUtils.getInstance().pay(getActivity(), initHandler(), PayUtils.TYPE_ALIPAY, resultBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("OrderDetailActivity", "onError: " + Log.getStackTraceString(e));
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Result codes shared by the Alipay handler (msg.what) and by EventBean values posted under
     * OrderConfirmActivity's class name.
     */
    public final static int PAY_ERROR = -1;
    public final static int PAY_SUCCESS = 1;
    public final static int PAY_CANCEL = -2;
    private Handler mHandler;

    /**
     * Creates a new handler on each call and keeps only the latest one in mHandler. Only
     * PAY_SUCCESS messages are handled; their obj must be the result Map that PayResult parses. On
     * any status other than "9000", onPayError runs after the toast.
     */
    private Handler initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PAY_SUCCESS:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();// 同步返回需要验证的信息

                        String resultStatus = payResult.getResultStatus();
                        Log.e("PayResult", payResult.toString());
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            go2Activity(OrderListActivity.class, OrderListActivity.KEY, 2);

                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败
                                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            onPayError();
                        }
                        break;
                }
            }
        };
        return mHandler;
    }

    /**
     * Opens the order list with KEY set to 1, while the success paths use 2.
     */
    private void onPayError() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra(OrderListActivity.KEY, 1);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean eventBean) {
        if (eventBean.getKey().equals(OrderConfirmActivity.class.getName())) {
            int status = eventBean.getValue();
            switch (status) {
                case PAY_CANCEL:
                case PAY_ERROR:
                    onPayError();
                    break;
                case PAY_SUCCESS:
                    break;
            }


        }
    }
}

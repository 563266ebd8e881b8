/*
 * Shows a payment result screen: the amount and pay type come from the intent extras, and the
 * advert banner comes from a loadPayResult request. It also shows a two-column recommendation grid
 * that RecommendPresenter fills with refresh and load-more. The result label stays hidden until
 * the server response arrives in updateData. The presenter field is set only through the
 * setPresenter callback, which also starts the first recommendation page. onDestroy disposes the
 * pay-result request.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.PayResultBean;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.presenter.RecommendPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPayResultActivity extends BaseActivity implements RecommendContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.bar_content)
    RelativeLayout barContent;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.dtv_pay_result)
    DrawableTextView dtvPayResult;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_recommends_title)
    TextView tvRecommendsTitle;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Backing list for recommendAdapter; notifyRecommends clears it on refresh and appends to it
     * on load-more.
     */
    private List<RecommendBeans> dataList;
    private RecommendPresenter presenter;
    private RecommendAdapter recommendAdapter;
    /**
     * Tells notifyRecommends and showErrView which refresh-layout animation to finish and whether
     * to keep the existing rows.
     */
    private boolean isLoadMore;
    public static final String PAY_AMOUNT = "PayAMOUNT";
    public static final String PAY_TYPE = "paytype";
    /**
     * Last pay-result response; it stays null until updateData runs, so advert clicks before then
     * do nothing.
     */
    private PayResultBean resultBean;
    private Disposable payResultDisposable;

    @Override
    protected void init() {
        Intent intent = getIntent();
        String payAmount = intent.getStringExtra(PAY_AMOUNT);
        String paytype = intent.getStringExtra(PAY_TYPE);
        tvPayAmount.setText(payAmount);
        tvPayType.setText(paytype);
        // Kept invisible until updateData shows it; if the request fails, it stays hidden.
        dtvPayResult.setVisibility(View.INVISIBLE);
        MyApp.setTextViewStyles(tvRecommendsTitle);
        MyApp.setStatusBarPadding(this, barContent);
        //广告位
        initData();

        dataList = new ArrayList<>();
        rvRecommend.setLayoutManager(new GridLayoutManager(this, 2));
        rvRecommend.addItemDecoration(new GridSpacingDecoration(2, 7, false));
        recommendAdapter = new RecommendAdapter(this, dataList);
        rvRecommend.setAdapter(recommendAdapter);
        // The instance is not stored here. The presenter field is assigned only in setPresenter,
        // and the refresh listeners below depend on that having happened.
        new RecommendPresenter(this);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                presenter.getForYouRecommends();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Refresh resets the presenter's page number to 0 before fetching; load-more
                // fetches with the page number it already has.
                presenter.setPageNum(0);
                presenter.getForYouRecommends();
            }
        });
    }

    private void initData() {
        RetrofitHelper.getApiService().loadPayResult()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PayResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request and stop updateData from
                        // touching views after the activity is gone.
                        payResultDisposable = d;
                    }

                    @Override
                    public void onNext(PayResultBean resultBean) {
                        updateData(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the response for onIvAdvertClicked and reveals the result label. The advert image is
     * loaded only when the response includes an advert.
     */
    private void updateData(PayResultBean resultBean) {
        this.resultBean = resultBean;
        dtvPayResult.setVisibility(View.VISIBLE);
        if (resultBean.getAdvert() != null) {
            Glide.with(OrderPayResultActivity.this).load(resultBean.getAdvert().getSrc()).into(ivAdvert);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onDestroy() {
        // Null if the subscription never started; disposal runs before super.onDestroy.
        if (payResultDisposable != null) {
            payResultDisposable.dispose();
        }
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_home)
    public void onTvHomeClicked() {
        startActivity(new Intent(this, MainActivity.class));
        //发送状态指令到首页
        EventBus.getDefault().post(new EventBean(MainActivity.class.getSimpleName(), 0));
    }

    @OnClick(R.id.tv_order)
    public void onTvOrderClicked() {
        // Opens the order list with KEY 2, the same value the payment success paths in
        // OrderPagerFragment use.
        Intent intent1 = new Intent(this, OrderListActivity.class);
        intent1.putExtra(OrderListActivity.KEY, 2);
        startActivity(intent1);
    }

    @OnClick(R.id.iv_advert)
    public void onIvAdvertClicked() {
        if ((resultBean != null) && resultBean.getAdvert() != null) {
            switch (resultBean.getAdvert().getType()) {
                case 0:
                    go2Activity(GoodsDetailActivity.class, "spuId", resultBean.getAdvert().getGoods_id());
                    break;
                case 1:
                    go2Activity(CommonH5Activity.class, "url", resultBean.getAdvert().getTarget_path());
                    break;
            }
        }
    }

    @Override
    public void notifyRecommends(List<RecommendBeans> result) {
        if (srlRefresh == null) return;
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
            dataList.clear();
        }
        dataList.addAll(result);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrView() {
        if (srlRefresh == null) return;
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        if (presenter instanceof RecommendPresenter) {
            this.presenter = (RecommendPresenter) presenter;
            this.presenter.getForYouRecommends();
        }
    }


}

/*
 * Runs the shopping-cart tab: it shows the cart's goods, the total and the check-all toggles, and
 * a paged two-column list of recommended goods below them, all inside one pull-to-refresh layout.
 * The two presenters are created in init and come back through setPresenter. After that, cart data
 * flows in through notifyCartData and recommendations through notifyRecommends. The isLoadMore
 * flag, set before each recommendation request, tells those callbacks whether to append to the
 * list or replace it, and which spinner to stop. Check-all and delete call the API service
 * directly and then reload the cart through the cart presenter, so the server stays the source of
 * the checked state.
 */
package com.lorbeno.yfdmall.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.CartAdapter;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.CartBean;
import com.lorbeno.yfdmall.bean.CartGoodsBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.contract.CartContract;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.customview.dialog.CommonDialog2;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.presenter.CartPresenter;
import com.lorbeno.yfdmall.presenter.RecommendPresenter;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both the cart and recommendation view callbacks, and the adapter's check events. A
 * row's check change arrives in onCheckedChanged and triggers a full cart reload instead of a
 * local update.
 */
public class CartFragment extends BaseFragment implements CartContract.View, RecommendContract.View, CartAdapter.OnAllCheckedListener, CartAdapter.OnCheckedChangedListener {


    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.tv_gradient)
    TextView tvGradient;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_cart_empty)
    LinearLayout llCartEmpty;
    @BindView(R.id.rl_edit_layout)
    RelativeLayout rlEditLayout;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.checkAll)
    ImageView checkAll;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_add2subs)
    TextView tvAdd2subs;
    @BindView(R.id.checkAll_edit)
    ImageView checkAllEdit;
    @BindView(R.id.rl_all_check)
    RelativeLayout rlAllCheck;
    @BindView(R.id.tv_check_amount)
    TextView tvCheckAmount;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    private CartPresenter cartPresenter;
    private RecommendPresenter recommendPresenter;
    private CartAdapter cartAdapter;
    private RecommendAdapter recommendAdapter;
    /**
     * The same list object is handed to CartAdapter, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    private List<CartGoodsBean> cartBeans;
    private List<RecommendBeans> recommendBeans;
    /**
     * True while a load-more request is pending; false for refreshes. It decides whether
     * notifyRecommends appends or replaces, and which spinner to finish.
     */
    boolean isLoadMore;
    private CartBean result;
    /**
     * Copied from the last cart response and false when that response had no goods; it gates the
     * pay button.
     */
    private boolean isPayEnable;
    boolean isManual = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }


    @Override
    protected void init() {
        // Runs before any data arrives. The edit label is not yet selected, so the check-all bar
        // starts visible.
        switchEmptyLayout(false);
        MyApp.setTextViewStyles(tvGradient);
        rlBar.setPadding(0,MyApp.getBarPadding(this),0,0);
        cartBeans = new ArrayList<>();
        recommendBeans = new ArrayList<>();
        cartAdapter = new CartAdapter(this.getActivity(), cartBeans, this);
        rvCart.setAdapter(cartAdapter);
        rvCart.addItemDecoration(new VerticalItemDecoration(9, false, true));
        cartAdapter.setOnCheckedChangeListener(this);
        // Each icon asks the server for the opposite of its own current selected state. The icons
        // are only flipped once the request succeeds.
        checkAll.setOnClickListener(v -> changeAllChecked(!checkAll.isSelected()));
        checkAllEdit.setOnClickListener(v -> changeAllChecked(!checkAllEdit.isSelected()));
        srRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                recommendPresenter.getNewRecommendData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                cartPresenter.getCartData();
                // A refresh restarts recommendations at page 0 with isLoadMore false, so
                // notifyRecommends clears the old items instead of appending.
                recommendPresenter.setPageNum(0);
                recommendPresenter.getNewRecommendData();
            }

        });
        rvRecommend.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        rvRecommend.addItemDecoration(new GridSpacingDecoration(2, 7, false));
        recommendAdapter = new RecommendAdapter(this.getActivity(), recommendBeans);
        rvRecommend.setAdapter(recommendAdapter);
        initPresenter();
    }

    private void changeAllChecked(boolean isAllChecked) {
        // The API takes 1 to check every cart item and 0 to uncheck them all.
        RetrofitHelper.getApiService().cartCheckChangeAll(isAllChecked ? 1 : 0).compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<List>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List list) {
                // Flips both icons at once, then reloads the cart. notifyCartData then overwrites
                // both icons with the server's isAllChecked value, so any mismatch is corrected.
                checkAll.setSelected(!checkAll.isSelected());
                checkAllEdit.setSelected(!checkAllEdit.isSelected());
                cartPresenter.getCartData();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initPresenter() {
        // The instances are not stored here. The presenter fields are assigned only in
        // setPresenter, so cartPresenter and recommendPresenter stay null until that callback
        // runs.
        new CartPresenter(this);
        new RecommendPresenter(this);
    }

    @Override
    protected void initStatusBar() {

    }


    @Override
    public void allCheckedChanged(boolean isAllChecked) {
        isManual = false;
        isManual = true;
    }

    @Override
    public void showEdit(boolean showEdit) {
    }


    @OnClick(R.id.tv_go)
    public void onViewClicked() {
        EventBus.getDefault().post(new EventBean("MainActivity",0));
    }

    @OnClick(R.id.tv_edit)
    public void onTvEditClicked() {
        // The edit label's selected state is the single edit-mode flag; switchEmptyLayout reads it
        // too.
        tvEdit.setSelected(!tvEdit.isSelected());
        switchEditMode(tvEdit.isSelected());
    }

    private void switchEditMode(boolean isInEditMode) {
        // The edit bar and the check-all bar are never shown together. For example, in edit mode
        // with 3 goods the edit bar is visible and check-all is gone; with 0 goods both are gone
        // in either mode.
        rlEditLayout.setVisibility(isInEditMode && cartBeans.size() != 0 ? View.VISIBLE : View.GONE);
        rlAllCheck.setVisibility(isInEditMode || cartBeans.size() == 0 ? View.GONE : View.VISIBLE);
        tvEdit.setText(isInEditMode ? "完成" : "编辑");
    }

    @OnClick(R.id.tv_pay)
    public void onTvCheckAmountClicked() {
        // isPayEnable comes from the latest cart response, so a tap before any response has
        // arrived shows the toast.
        if (isPayEnable) {
            // Opens order confirmation with the extra "isCart" set to 8.
            go2Activity(OrderConfirmActivity.class, "isCart", 8);
        } else {
            Toast.makeText(getActivity(), "请选择商品!", Toast.LENGTH_SHORT).show();
        }
    }

    public void switchEmptyLayout(boolean isShowEmpty) {
        rvCart.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
        // Check-all is hidden when the cart is empty and also while edit mode is on, which matches
        // switchEditMode.
        rlAllCheck.setVisibility(isShowEmpty || tvEdit.isSelected() ? View.GONE : View.VISIBLE);
        llCartEmpty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter type decides which field is filled. Cart data is requested as soon as the
        // cart presenter arrives.
        if (presenter instanceof CartContract.Presenter) {
            this.cartPresenter = (CartPresenter) presenter;
            cartPresenter.getCartData();
        } else if (presenter instanceof RecommendContract.Presenter) {
            this.recommendPresenter = (RecommendPresenter) presenter;
        }
    }

    @Override
    public void notifyCartData(CartBean result) {
        // A null result, null goods or an empty goods list all count as an empty cart.
        switchEmptyLayout(result == null || result.getGoods() == null || result.getGoods().size() == 0);
        if (result != null && result.getGoods() != null) {
            List<CartGoodsBean> goods = result.getGoods();
            cartBeans.clear();
            cartBeans.addAll(goods);
            isPayEnable = result.isPayenable();
        } else {
            isPayEnable = false;
            cartBeans.clear();
        }

        cartAdapter.notifyDataSetChanged();
        // With a null result the total text and the check-all icons keep their previous values;
        // only the list and isPayEnable are cleared.
        if (result == null) {
            return;
        }
        String total_money = result.getTotal_money();
        // For a total of "12.50" the text has length 10 and "¥" sits at index 4. Each span covers
        // indices 4 to 10, so only "¥12.50" is colored, enlarged 1.3 times and bolded.
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计: ¥" + total_money);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFD52323"));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(colorSpan, ssb.toString().lastIndexOf("¥"), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(sizeSpan, ssb.toString().lastIndexOf("¥"), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(styleSpan, ssb.toString().lastIndexOf("¥"), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCheckAmount.setText(ssb);
        checkAll.setSelected(result.isAllChecked());
        checkAllEdit.setSelected(result.isAllChecked());
    }

    @Override
    public void showErrView(String msg) {
        // Any cart load error shows the empty-cart layout, even if goods were on screen before.
        switchEmptyLayout(true);
    }

    @Override
    public void notifyRecommends(List<RecommendBeans> result) {
        // srRefresh is null once the view bindings are cleared, so a late response does nothing.
        if (srRefresh != null) {
            if (isLoadMore){
                srRefresh.finishLoadMore();
            }else {
                recommendBeans.clear();
                srRefresh.finishRefresh();
            }
            recommendBeans.addAll(result);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrView() {
        if (srRefresh != null) {
            if (isLoadMore){
                srRefresh.finishLoadMore();
            }else {
                srRefresh.finishRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads cart and recommendations each time this tab becomes visible to the user.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    private void refreshData() {
        // Shared by tab switches and onResume: resets paging exactly as a pull-to-refresh does.
        isLoadMore = false;
        cartPresenter.getCartData();
        recommendPresenter.setPageNum(0);
        recommendPresenter.getNewRecommendData();
    }

    @OnClick(R.id.tv_del)
    public void onTvDelClicked() {
        // The delete request is sent only after the positive button in the confirmation dialog is
        // pressed.
        new CommonDialog2(getActivity())
                .setContent("确认删除购物车商品吗?")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setOnPositiveClickListener(() -> delCartGoods())
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while this tab is marked visible, so a hidden tab does not fetch.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    private void delCartGoods() {
        RetrofitHelper.getApiService().delCartGoods().compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<List>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List list) {
                // After a successful delete, the cart is reloaded and an EventBean tagged
                // "ClearMsg" is posted on the default EventBus.
                onCheckedChanged();
                EventBus.getDefault().post(new EventBean("ClearMsg",0));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.tv_add2subs)
    public void onTvAdd2subsClicked() {
    }

    @Override
    public void onCheckedChanged() {
        cartPresenter.getCartData();
    }


}

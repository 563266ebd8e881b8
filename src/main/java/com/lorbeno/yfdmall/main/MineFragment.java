/*
 * Builds the account tab: a member header, order and service shortcuts, and a two-column paged
 * grid of recommended goods. Visibility changes through setUserVisibleHint, and a matching
 * EventBus event, trigger loadMemberInfo, whose result updateMemberData stores in bean and
 * renders; bean then gates the wallet and advert clicks. The grid's pull listeners and
 * loadMemberGoods share page, isLoadMore and recommendList, and loadMemberGoods replaces the list
 * on a refresh and appends on load-more. init must run before any load, because it creates the
 * list and adapter those callbacks write to, and onDestroy unregisters from the bus registered in
 * init.
 */
package com.lorbeno.yfdmall.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.MemberInfoBean;
import com.lorbeno.yfdmall.bean.MemberRecommends;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.glidetransform.GlideCircleTransformWithBorder;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.FavoriteActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MyAddressActivity;
import com.lorbeno.yfdmall.view.MyCommentActivity;
import com.lorbeno.yfdmall.view.OrderListActivity;
import com.lorbeno.yfdmall.view.ProfitActivity;
import com.lorbeno.yfdmall.view.RefundListActivity;
import com.lorbeno.yfdmall.view.SettingActivity;
import com.lorbeno.yfdmall.view.WalletActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.iv_purchase)
    ImageView ivPurchase;
    @BindView(R.id.iv_rebate)
    ImageView ivRebate;
    @BindView(R.id.dtv_vip)
    TextView dtvVip;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    @BindView(R.id.tv_unpaid)
    DrawableTextView tvUnpaid;
    @BindView(R.id.tv_receiving)
    DrawableTextView tvReceiving;
    @BindView(R.id.tv_shipment)
    DrawableTextView tvShipment;
    @BindView(R.id.tv_comment)
    DrawableTextView tvComment;
    @BindView(R.id.tv_refund)
    DrawableTextView tvRefund;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;

    @BindView(R.id.tv_customer_service)
    DrawableTextView tvCustomerService;
    @BindView(R.id.tv_notification)
    DrawableTextView tvNotification;
    @BindView(R.id.tv_comments)
    DrawableTextView tvComments;
    @BindView(R.id.tv_favorites)
    DrawableTextView tvFavorites;
    @BindView(R.id.tv_setting)
    DrawableTextView tvSetting;

    @BindView(R.id.tv_address)
    DrawableTextView tvAddress;

    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.recommend_title)
    TextView recommendTitle;


    /**
     * Adapter over recommendList; that same list instance is changed in place and then
     * notifyDataSetChanged is called, so the list must not be reassigned after init.
     */
    private RecommendAdapter recommendAdapter;

    private List<RecommendBeans> recommendList;
    /**
     * Page last requested from the server; load-more increments it before the call and a failed or
     * empty response decrements it back, so the next load-more asks for the same page again.
     * Refresh and visibility changes reset it to 1.
     */
    int page = 0;

    /**
     * Most recent member info from updateMemberData; null until the first successful response, and
     * the wallet and advert clicks do nothing while it is null.
     */
    private MemberInfoBean bean;
    /**
     * Tells the shared response callbacks whether the pending request came from load-more (append,
     * finishLoadMore) or from a refresh (clear, finishRefresh).
     */
    private boolean isLoadMore;
    /**
     * Event value that, together with an event key equal to this class's name, makes
     * onEventReceive reload the member info.
     */
    public static final int REFRESH_DATA = 1;//刷新我的页面数据

    @Override
    protected void init() {
        // Guarded so a repeated init does not register twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recommendList = new ArrayList<>();
        MyApp.setTextViewStyles(recommendTitle);
        // Two columns; the spacing decoration gets the same span count of 2 so its offsets match
        // the grid.
        rvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvRecommend.addItemDecoration(new GridSpacingDecoration(2, 7, false));
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList);
        rvRecommend.setAdapter(recommendAdapter);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example: with page 3 loaded, load-more asks for page 4; if that returns no
                // items, onPageErr brings page back to 3.
                page++;
                loadMemberGoods(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and its response replaces the list rather than
                // extending it.
                isLoadMore = false;
                page = 1;
                loadMemberGoods(page);
            }
        });
    }

    /**
     * 加载推荐商品
     */
    private void loadMemberGoods(int page) {
        // The Disposable is ignored, so these callbacks can run after the views are gone; the
        // srlRefresh null checks below guard that case.
        RetrofitHelper.getApiService().loadMemberRecommends(page)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<MemberRecommends>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MemberRecommends data) {
                List<RecommendBeans> dataList = data.getData();
                // An empty or missing page is routed to onError, so page is rolled back and the
                // spinner stops while the current list stays unchanged.
                if (dataList == null || dataList.size() == 0) {
                    onError(new Exception("noData"));
                    return;
                }
                if (srlRefresh == null) {
                    return;
                }
                // On a refresh the old items are cleared only here, after data has arrived, so a
                // failed refresh keeps showing the previous grid.
                if (isLoadMore) {
                    srlRefresh.finishLoadMore();
                } else {
                    recommendList.clear();
                    srlRefresh.finishRefresh();
                }
                recommendList.addAll(dataList);
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Runs before the null check, so page is rolled back even when the views are gone.
                onPageErr();
                if (srlRefresh == null) {
                    return;
                }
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

    /**
     * Undoes the page increment for a request that failed or returned nothing.
     */
    private void onPageErr() {
        page--;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.tv_coupon, R.id.tv_notification,
            R.id.tv_comments,
            R.id.tv_favorites,
            R.id.tv_address, R.id.tv_setting,
            R.id.tv_all_order, R.id.tv_unpaid,
            R.id.tv_shipment, R.id.tv_receiving,
            R.id.tv_comment, R.id.tv_refund,
            R.id.tv_customer_service, R.id.iv_rebate,
            R.id.iv_purchase})
    public void onViewClicked(View view) {
        // Each order shortcut opens OrderListActivity with a tab index under
        // OrderListActivity.KEY: 0 for tv_all_order, 1 tv_unpaid, 2 tv_shipment, 3 tv_receiving, 4
        // tv_comment.
        switch (view.getId()) {
            case R.id.tv_coupon:
                if (bean == null) {
                    break;
                }
                // The balance is sent as a string extra built by concatenation, so WalletActivity
                // has to read it with a String getter.
                go2Activity(WalletActivity.class, "balance", "" + bean.getBalance());
                break;
            case R.id.tv_customer_service:
                // Opens the customer-service session with the current user info from MyApp.
                LIVManager.startService(getActivity(), MyApp.getUserInfo());
                break;

            case R.id.tv_notification:
                // Shows a fixed H5 page in CommonH5Activity, passing the url and title as extras.
                Intent intent = new Intent(getActivity(), CommonH5Activity.class);
                intent.putExtra("url", "https://appapi.shop.example/h5/attract-investment.html");
                intent.putExtra("title", "公告");
                startActivity(intent);
                break;
            case R.id.tv_comments:
                go2Activity(MyCommentActivity.class);
                break;
            case R.id.tv_favorites:
                go2Activity(FavoriteActivity.class);
                break;
            case R.id.tv_address:
                go2Activity(MyAddressActivity.class);

                break;
            case R.id.tv_setting:
                go2Activity(SettingActivity.class);
                break;
            case R.id.tv_all_order:
                go2Activity(OrderListActivity.class, OrderListActivity.KEY, 0);
                break;
            case R.id.tv_unpaid:
                go2Activity(OrderListActivity.class, OrderListActivity.KEY, 1);
                break;
            case R.id.tv_shipment:
                go2Activity(OrderListActivity.class, OrderListActivity.KEY, 2);
                break;
            case R.id.tv_receiving:
                go2Activity(OrderListActivity.class, OrderListActivity.KEY, 3);
                break;
            case R.id.tv_comment:
                go2Activity(OrderListActivity.class, OrderListActivity.KEY, 4);
                break;
            case R.id.tv_refund:
                go2Activity(RefundListActivity.class);
                break;
            case R.id.iv_rebate:
                go2Activity(ProfitActivity.class);
                break;
            case R.id.iv_purchase:
                //跳转活动广告逻辑
                checkPurchaseIntent();


                break;
        }
    }

    @Override
    protected void initStatusBar() {

    }

    /**
     * Called whenever this tab becomes visible or hidden; because isVisibleToUser is not checked,
     * both cases reload member info and restart recommendations at page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadMemberInfo();
        isLoadMore = false;
        page = 1;
        loadMemberGoods(page);

    }

    private void loadMemberInfo() {
        // Skipped when logged out, so the header keeps whatever it last showed and bean may stay
        // null.
        if (SPUtils.getInstance().isLogin()) {

            RetrofitHelper.getApiService().loadMemberInfo()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<MemberInfoBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MemberInfoBean memberInfoBean) {
                            updateMemberData(memberInfoBean);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged; bean and the header stay as they were.
                            Log.e("MineFragment", "onError: " + Log.getStackTraceString(e));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 更新个人信息
     */
    private void updateMemberData(MemberInfoBean bean) {
        // Stored first so the click handlers see the same data the header shows.
        this.bean = bean;
        tvName.setText(bean.getNickname());
        // Without an avatar URL the bundled logo is drawn; a remote avatar is centre-cropped
        // before the circle transform, which gets a 1 dp white border converted to pixels.
        if (TextUtils.isEmpty(bean.getAvtor())) {
            Glide.with(MineFragment.this)
                    .load(R.mipmap.login_logo)
                    .transform(new GlideCircleTransformWithBorder(getActivity(), ScreenUtil.dpToPx(getActivity(), 1), Color.WHITE))
                    .into(imgAvatar);
        } else {
            Glide.with(MineFragment.this)
                    .load(bean.getAvtor())
                    .transform(new CenterCrop(), new GlideCircleTransformWithBorder(getActivity(), ScreenUtil.dpToPx(getActivity(), 1), Color.WHITE))
                    .into(imgAvatar);
        }
        // The rebate entry is shown only for role 1 and removed from the layout for any other
        // role.
        ivRebate.setVisibility(bean.getRole() == 1 ? View.VISIBLE : View.GONE);
        dtvVip.setText(bean.getVip());
        MemberInfoBean.AdvertBean advert = bean.getAdvert();
        // The advert image is replaced only when a source is present; otherwise ivPurchase keeps
        // the image it already had.
        if (advert != null && !TextUtils.isEmpty(advert.getSrc())) {
            Glide.with(MineFragment.this)
                    .load(advert.getSrc()).into(ivPurchase);
        }


    }

    /**
     * 检查跳转活动广告
     */
    private void checkPurchaseIntent() {
        // Applies the same advert checks as updateMemberData, so a tap does nothing unless an
        // advert image was loaded.
        if (bean == null) {
            return;
        }
        MemberInfoBean.AdvertBean advert = bean.getAdvert();
        if (advert == null || TextUtils.isEmpty(advert.getSrc())) {
            return;
        }
        int type = advert.getType();
        // Type 0 opens the goods detail with goods_id as spuId, type 1 opens target_path in the H5
        // page, and any other type is ignored.
        switch (type) {
            case 0://商品跳转
                go2Activity(GoodsDetailActivity.class, "spuId", advert.getGoods_id());
                break;
            case 1://普通跳转
                go2Activity(CommonH5Activity.class, "url", advert.getTarget_path());
                break;

            default:

                break;
        }
    }

    /**
     * Delivered on the main thread, so it can start requests and later touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(EventBean bean) {
        // Events are addressed by class name; events meant for other receivers are dropped.
        if (!bean.getKey().equals(getClass().getName())) {
            return;
        }
        switch (bean.getValue()) {
            case REFRESH_DATA:
                loadMemberInfo();
                Log.e("MineFragment", "onEventReceive: 111");

                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Builds the home page: banner, notice marquee, two advert images, a flash-sale list, three fixed
 * product grids and a paged grid of all recommendations. init creates two presenters that report
 * back through setPresenter, binds every list to its adapter and installs the refresh listener. A
 * home load goes from pagePresenter.loadHomePageData to updateHomeData, which fills the fixed
 * sections and asks recommendPresenter for recommendations; those arrive in notifyRecommends, or
 * failures in showErrView. Pull-to-refresh, the flash-sale countdown ending and the first visible
 * load all reset the recommendation page and reload the home data, while load-more only fetches
 * the next recommendation page. isLoadMore, set before each request, tells the callbacks whether
 * to append or replace and which spinner to close.
 */
package com.lorbeno.yfdmall.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.FlashSaleAdapter;
import com.lorbeno.yfdmall.adapter.ImageBannerAdapter;
import com.lorbeno.yfdmall.adapter.ItemAdapter;
import com.lorbeno.yfdmall.adapter.MemberChoiceAdapter;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.contract.HomePageContract;
import com.lorbeno.yfdmall.contract.RecommendContract;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.ShadowLayout;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.presenter.HomePagePresenter;
import com.lorbeno.yfdmall.presenter.RecommendPresenter;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.HotSellingActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements
        HomePageContract.View, RecommendContract.View, OnBannerListener<HomeBean.BannersBean>,
        FlashSaleAdapter.CountDownFinishListener {
    //轮播图
    @BindView(R.id.banner)
    Banner banner;
    //侧滑公告
    @BindView(R.id.mv_marquee)
    MarqueeView mvMarquee;
    @BindView(R.id.iv_marquee)
    ImageView ivMarquee;
    //广告位1
    @BindView(R.id.iv_advert1)
    ImageView ivAdvert1;
    //限时抢购的title栏
    @BindView(R.id.rl_flash_sale)
    RelativeLayout rlFlashSale;
    //限时抢购更多按钮
    @BindView(R.id.tv_more_flash)
    DrawableTextView tvMoreFlash;
    //闪购图片
    @BindView(R.id.iv_flash_sale)
    ImageView ivFlashSale;
    //限时抢购的title部分
    @BindView(R.id.ll_flash_title)
    RelativeLayout llFlashTitle;
    //限时抢购的RecyclerView
    @BindView(R.id.rv_flash)
    RecyclerView rvFlash;
    //广告位2
    @BindView(R.id.iv_advert2)
    ImageView ivAdvert2;
    //新品推荐title栏
    @BindView(R.id.rl_highly_recommend)
    RelativeLayout rlHighlyRecommend;
    //新品推荐更多按钮
    @BindView(R.id.tv_highly_recommend)
    TextView tvHighlyRecommend;
    //新品推荐更多按钮的文字部分
    @BindView(R.id.dtv_more_recommend)
    DrawableTextView dtvMoreRecommend;
    //新品推荐的占位
    @BindView(R.id.rl_highly_more)
    RelativeLayout rlHighlyMore;
    //新品推荐的RecyclerView
    @BindView(R.id.rv_highly_recommend)
    RecyclerView rvHighlyRecommend;
    //热销爆款的title栏
    @BindView(R.id.rl_top_selling)
    RelativeLayout rlTopSelling;
    //热销爆款的更多按钮的占位
    @BindView(R.id.rl_selling_more)
    RelativeLayout rlSellingMore;
    //热销爆款的RecyclerView
    @BindView(R.id.rv_top_selling)
    RecyclerView rvTopSelling;
    //会员精选的title栏
    @BindView(R.id.rl_member_choice)
    RelativeLayout rlMemberChoice;
    //会员精选更多按钮的占位
    @BindView(R.id.rl_member_more)
    RelativeLayout rlMemberMore;
    //会员精选的RecyclerView
    @BindView(R.id.rv_member_choice)
    RecyclerView rvMemberChoice;
    //全部推荐的RecyclerView
    @BindView(R.id.rv_recommend_all)
    RecyclerView rvRecommendAll;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.shadow_marquee)
    ShadowLayout shadowMarquee;
    /**
     * Banner adapter built on bannerList, so refilling that list and notifying it updates the
     * banner.
     */
    private ImageBannerAdapter imageBannerAdapter;
    private List<HomeBean.BannersBean> bannerList;
    private List<String> noticeList;
    /**
     * Copy of the latest adverts from updateHomeData. The two advert click handlers search it by
     * position 1 or 2.
     */
    private List<HomeBean.AdvertsBean> advertsList;
    /**
     * pagePresenter and recommendPresenter are assigned only in setPresenter; nothing else in this
     * class sets them.
     */
    private HomePagePresenter pagePresenter;
    private RecommendPresenter recommendPresenter;
    private List<HomeBean.PromotesBean> flashList;
    private FlashSaleAdapter flashSaleAdapter;
    private List<HomeBean.RecommendsBean> highlyRecommendList;
    private ItemAdapter highlyAdapter;
    private ItemAdapter topAdapter;
    private List<HomeBean.RecommendsBean> topList;
    private List<HomeBean.RecommendsBean> memberList;
    private MemberChoiceAdapter memberChoiceAdapter;
    private List<RecommendBeans> allRecommends;
    private RecommendAdapter recommendAllAdapter;
    /**
     * Read by notifyRecommends and showErrView. True only after a load-more gesture; refresh and
     * countdown reset it to false.
     */
    private boolean isLoadMore;
    //标记HomeFragment是否是第一次创建
    private boolean isFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void init() {
        //创建Presenter
        new HomePagePresenter(this);
        new RecommendPresenter(this);
        /*
         * SmartRefreshLayout的上下拉刷新监听使用参数setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener)
         * 设置刷新监听，从而获取上下拉的动作
         */
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Load-more fetches only the next recommendation page; the banner, adverts and
                // fixed grids stay as they are.
                recommendPresenter.getRecommendData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置页码
                recommendPresenter.setPageNum(0);
                isLoadMore = false;
                //拿到HomeFragment的数据
                pagePresenter.loadHomePageData();
            }
        });

        bannerList = new ArrayList<>();
        imageBannerAdapter = new ImageBannerAdapter(bannerList);
        banner.setAdapter(imageBannerAdapter);
        //说明设置这个事件的OnBannerListener的类要实现OnBannerListener接口
        banner.setOnBannerListener(this);
        noticeList = new ArrayList<>();
        advertsList = new ArrayList<>();
        flashList = new ArrayList<>();
        flashSaleAdapter = new FlashSaleAdapter(getActivity(), flashList);
        //设置每日特价中倒计时为0时的监听
        flashSaleAdapter.setOnCountDownFinishListener(this);
        rvFlash.setAdapter(flashSaleAdapter);
        // With nested scrolling disabled, each of these lists scrolls together with the enclosing
        // page instead of on its own.
        rvFlash.setNestedScrollingEnabled(false);
        highlyRecommendList = new ArrayList<>();
        //初始化布局管理器
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 3);
        rvHighlyRecommend.setLayoutManager(grid);
        //设置Item间距
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 12, false);
        rvHighlyRecommend.addItemDecoration(decoration);
        highlyAdapter = new ItemAdapter(getActivity(), highlyRecommendList);
        rvHighlyRecommend.setAdapter(highlyAdapter);
        rvHighlyRecommend.setNestedScrollingEnabled(false);
        topList = new ArrayList<>();
        //初始化布局管理器
        rvTopSelling.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        //设置Item间距
        rvTopSelling.addItemDecoration(new GridSpacingDecoration(3, 12, false));
        topAdapter = new ItemAdapter(getActivity(), topList);
        rvTopSelling.setAdapter(topAdapter);
        rvTopSelling.setNestedScrollingEnabled(false);
        //会员精选部分
        memberList = new ArrayList<>();
        memberChoiceAdapter = new MemberChoiceAdapter(getActivity(), memberList);
        rvMemberChoice.setAdapter(memberChoiceAdapter);
        rvMemberChoice.setNestedScrollingEnabled(false);
        //全部商品推荐部分
        allRecommends = new ArrayList<>();
        rvRecommendAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvRecommendAll.setNestedScrollingEnabled(false);
        rvRecommendAll.addItemDecoration(new GridSpacingDecoration(2, 7, false));
        recommendAllAdapter = new RecommendAdapter(getActivity(), allRecommends);
        rvRecommendAll.setAdapter(recommendAllAdapter);
    }

    @OnClick(R.id.ll_flash_title)
    public void onLlFlashTitleClicked() {
        // A fixed type string is passed under "type". Each "more" header sends its own string so
        // that HotSellingActivity knows which section to list.
        go2Activity(HotSellingActivity.class, "type", "\u6bcf\u65e5\u7279\u4ef7");
    }

    @OnClick(R.id.iv_advert1)
    public void onIvAdvert1Clicked() {
        // Every advert with position 1 is routed, not only the first one found; if advertsList is
        // empty the tap does nothing.
        for (HomeBean.AdvertsBean advertsBean : advertsList) {
            if (advertsBean.getPosition() == 1) {
                //取出广告的跳转类型
                int type = advertsBean.getType();
                //根据类型处理跳转
                advertsRouter(type, advertsBean);
            }
        }
    }

    @OnClick(R.id.rl_highly_more)
    public void onRlHighlyMoreClicked() {
        go2Activity(HotSellingActivity.class, "type", "\u65b0\u54c1\u503c\u4eab");
    }

    @OnClick(R.id.rl_selling_more)
    public void onRlSellingMoreClicked() {
        go2Activity(HotSellingActivity.class, "type", "\u70ed\u9500\u7206\u6b3e");
    }

    @OnClick(R.id.rl_member_more)
    public void onRlMemberMoreClicked() {
        go2Activity(HotSellingActivity.class, "type", "\u4f1a\u5458\u7cbe\u9009");
    }

    @OnClick(R.id.iv_advert2)
    public void onIvAdvert2Clicked() {
        // Same lookup as onIvAdvert1Clicked, but for adverts with position 2.
        for (HomeBean.AdvertsBean advertsBean : advertsList) {
            if (advertsBean.getPosition() == 2) {
                //取出广告的跳转类型
                int type = advertsBean.getType();
                //根据类型处理跳转
                advertsRouter(type, advertsBean);
            }
        }
    }

    @Override
    public void updateHomeData(HomeBean bean) {
        //获取推荐商品数据
        recommendPresenter.getRecommendData();
        //设置Banner数据
        bannerList.clear();
        // addAll throws NullPointerException on a null list, so banners, promotes, recommends,
        // hots and jings must be non-null. Only message and adverts are checked for null.
        bannerList.addAll(bean.getBanners());
        //更新Banner数据
        imageBannerAdapter.notifyDataSetChanged();
        //获取公告数据
        List<HomeBean.MessageBean> message = bean.getMessage();
        // A null or empty message list hides the whole shadowed marquee block instead of showing
        // it empty.
        if (message == null || message.size() == 0) {
            shadowMarquee.setVisibility(View.GONE);
        } else {
            shadowMarquee.setVisibility(View.VISIBLE);
            noticeList.clear();
            for (HomeBean.MessageBean messageBean : message) {
                noticeList.add(messageBean.getTitle());
            }
            //设置公告的数据
            mvMarquee.setNotices(noticeList);
            //开始轮播公告
            mvMarquee.startWithList(noticeList);
        }
        //闪购数据
        flashList.clear();
        flashList.addAll(bean.getPromotes());
        flashSaleAdapter.notifyDataSetChanged();
        //新品推荐数据
        highlyRecommendList.clear();
        highlyRecommendList.addAll(bean.getRecommends());
        highlyAdapter.notifyDataSetChanged();
        //热销爆款
        topList.clear();
        topList.addAll(bean.getHots());
        topAdapter.notifyDataSetChanged();
        //会员精选
        memberList.clear();
        memberList.addAll(bean.getJings());
        memberChoiceAdapter.notifyDataSetChanged();
        //处理广告
        List<HomeBean.AdvertsBean> adverts = bean.getAdverts();
        // size is taken before copying, and null is treated as 0 so the visibility checks below
        // still work.
        int size = adverts == null ? 0 : adverts.size();
        advertsList.clear();
        if (adverts != null) {
            advertsList.addAll(adverts);
        }
        //当广告数据的集合没有数据时，两个广告图片的显示都是隐藏的
        if (size == 0) {
            //如果广告位等于0，则两个广告图片都是隐藏的
            ivAdvert1.setVisibility(View.GONE);
            ivAdvert2.setVisibility(View.GONE);
        } else if (size == 1)//广告大小为1，则根据广告位置决定显示哪个
        {
            HomeBean.AdvertsBean advertsBean = adverts.get(0);
            ivAdvert1.setVisibility(advertsBean.getPosition() == 1 ? View.VISIBLE : View.GONE);
            ivAdvert2.setVisibility(advertsBean.getPosition() == 2 ? View.VISIBLE : View.GONE);
        } else {
            ivAdvert1.setVisibility(View.VISIBLE);
            ivAdvert2.setVisibility(View.VISIBLE);
        }
        // Each advert loads into the image for its position. Adverts with a position other than 1
        // or 2 are skipped.
        for (HomeBean.AdvertsBean advertsBean : advertsList) {
            if (advertsBean.getPosition() == 1) {
                Glide.with(this).load(advertsBean.getSrc()).into(ivAdvert1);
            } else if (advertsBean.getPosition() == 2) {
                Glide.with(this).load(advertsBean.getSrc()).into(ivAdvert2);
            }
        }
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // Presenters are told apart by type, and anything that isn't a HomePagePresenter is cast
        // to RecommendPresenter.
        if (presenter instanceof HomePagePresenter) {
            this.pagePresenter = (HomePagePresenter) presenter;
            /*
             * 因为HomeFragment是第一个添加显示的Fragment
             * 因为ViewPager的特性，所以第一个Fragment显示的时候并没有对用户可见而显示，所以方法
             * setUserVisibleHint(boolean isVisibleToUser)方法此时调用的是false,所以不会执行网络请求加载数据
             * 所以我们在这借助一个标记，在第一次的时候当setPresenter执行时，说明第一次执行这个fragment，但是此次执行是假的
             * 然后会setUserVisibleHint方法也会执行，这时候就发请求加载数据了
             */
            if (getUserVisibleHint()) {
                // isFirst is set to true only here, and only when the fragment is already visible
                // as the presenter arrives. The call below then clears it and loads once; if the
                // fragment was not visible, isFirst stays false and later visibility changes don't
                // load.
                isFirst = true;
                setUserVisibleHint(true);
            }
        } else {
            this.recommendPresenter = (RecommendPresenter) presenter;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pagePresenter is non-null here because isFirst can only become true after it has been
        // assigned in setPresenter.
        if (isVisibleToUser && isFirst) {
            //将标记设置为false
            isFirst = false;
            //发起网络请求，拿到最新的HomeFragment的数据
            pagePresenter.loadHomePageData();
        }
    }

    @Override
    public void notifyRecommends(List<RecommendBeans> result) {
        // The existing null check also means the list isn't touched, so data arriving after the
        // view is gone is dropped.
        if (srlRefresh == null) {
            //说明Fragment的View被销毁或滑出了缓存范围。但是异步网络请求还没结束，导致srlRefresh为null
            // 所以Return
            return;
        }
        // Load-more appends to the list, while refresh, countdown and the first load clear it
        // first. For example, 10 shown plus 10 received gives 20 on load-more and 10 otherwise.
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            allRecommends.clear();
            srlRefresh.finishRefresh();

        }
        allRecommends.addAll(result);
        recommendAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrView() {
        if (srlRefresh == null) {
            //说明Fragment的View被销毁或滑出了缓存范围。但是异步网络请求还没结束，导致srlRefresh为null
            // 所以Return
            return;
        }
        // A failed request only closes the active spinner and leaves every list as it was.
        if (isLoadMore) {
            srlRefresh.finishLoadMore();
        } else {
            srlRefresh.finishRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开启广播动画
        mvMarquee.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        //关闭广播动画
        mvMarquee.stopFlipping();
    }

    /**
     * 轮播图的点击事件，这里做了处理
     */
    @Override
    public void OnBannerClick(HomeBean.BannersBean data, int position) {
        // Banner taps use the same type routing as adverts, through bannerRouter.
        bannerRouter(data);
    }

    /**
     * 处理广告跳转
     *
     * @param type 广告类型 0跳详情 1跳H5
     */
    private void advertsRouter(int type, HomeBean.AdvertsBean advertsBean) {
        // Any type other than 0 or 1 falls through the switch, so the tap does nothing.
        switch (type) {
            case 0://跳详情
                String spuId = advertsBean.getGoods_id();
                go2Activity(GoodsDetailActivity.class, "spuId", spuId);
                break;

            case 1://跳CommonH5Activity
                String target_path = advertsBean.getTarget_path();
                go2Activity(CommonH5Activity.class, "url", target_path);
                break;
        }
    }

    /**
     * 处理轮播图的跳转
     */
    private void bannerRouter(HomeBean.BannersBean bean) {
        int type = bean.getType();
        // Type 0 opens GoodsDetailActivity with goods_id as "spuId", and type 1 opens
        // CommonH5Activity with target_path as "url". Other types are ignored.
        switch (type) {
            case 0:
                String spuId = bean.getGoods_id();
                go2Activity(GoodsDetailActivity.class, "spuId", spuId);
                break;
            case 1:
                String target_path = bean.getTarget_path();
                go2Activity(CommonH5Activity.class, "url", target_path);
                break;
        }
    }

    @Override
    public void onCountDownFinish() {
        // Does the same reload as pull-to-refresh, including the page reset and isLoadMore=false,
        // so the flash-sale list and the recommendations are replaced with fresh data.
        recommendPresenter.setPageNum(0);
        isLoadMore = false;
        //拿到HomeFragment的数据
        pagePresenter.loadHomePageData();
    }
}

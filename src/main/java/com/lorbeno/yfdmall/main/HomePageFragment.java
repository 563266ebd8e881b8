/*
 * Builds the home screen from two network calls and routes taps on its parts to other screens.
 * init wires the adapters, measures the top bar and starts loadData. loadData fetches the category
 * list, sets up the tab strips and pager, and then calls loadReversionHomeData. updateHomeData
 * fills the icon grid, banner, marquee, product slots, daily deal and advert from one
 * ReversionHomeBean. The same home request runs again on pull-to-refresh and whenever the deal
 * countdown ends, so updateHomeData must cope with being called many times on the same views.
 */
package com.lorbeno.yfdmall.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.FlashSaleAdapter;
import com.lorbeno.yfdmall.adapter.IconRecyclerAdapter;
import com.lorbeno.yfdmall.adapter.ImageBannerAdapter;
import com.lorbeno.yfdmall.bean.CategoriesBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.JudgeNestedScrollView;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.main.home.HomePagerAdapter;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.network.utils.StringUtils;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.FragmentContentActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.HotSellingActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * The banner click callback and the countdown-finish callback are both implemented here, so the
 * banner and the flash-sale adapter can call back into this fragment directly.
 */
public class HomePageFragment extends BaseFragment implements OnBannerListener<ReversionHomeBean.BannersBean>, FlashSaleAdapter.CountDownFinishListener {

    @BindView(R.id.rl_sale_content)
    RelativeLayout rlSaleContent;
    @BindView(R.id.rl_flash)
    RelativeLayout rlFlash;
    @BindView(R.id.iv_adverts)
    ImageView ivAdverts;
    @BindView(R.id.rl_new1)
    RelativeLayout rlNew1;
    @BindView(R.id.rl_hot1)
    RelativeLayout rlHot1;
    @BindView(R.id.rl_new2)
    RelativeLayout rlNew2;
    @BindView(R.id.ivNew1)
    ImageView ivNew1;
    @BindView(R.id.tvNew1)
    TextView tvNew1;
    @BindView(R.id.ivHot1)
    ImageView ivHot1;
    @BindView(R.id.tvHot1)
    TextView tvHot1;
    @BindView(R.id.rl_hot2)
    RelativeLayout rlHot2;
    @BindView(R.id.ivNew2)
    ImageView ivNew2;
    @BindView(R.id.tvNew2)
    TextView tvNew2;
    @BindView(R.id.ivHot2)
    ImageView ivHot2;
    @BindView(R.id.tvHot2)
    TextView tvHot2;
    @BindView(R.id.tv_title2)
    DrawableTextView tvTitle2;
    @BindView(R.id.rl_hot)
    RelativeLayout rlHot;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tlTab;
    @BindView(R.id.scroll)
    JudgeNestedScrollView scroll;
    @BindView(R.id.tl_tab_float)
    SlidingTabLayout tlTabFloat;
    @BindView(R.id.tvflash)
    TextView tvflash;
    @BindView(R.id.tv_flash_title)
    TextView tvFlashTitle;
    @BindView(R.id.rl_timer)
    RelativeLayout rlTimer;
    @BindView(R.id.rl_recommend_new)
    RelativeLayout rlRecommendNew;
    @BindView(R.id.cdv_timer)
    CountdownView cdvTimer;
    @BindView(R.id.mv_marquee)
    MarqueeView mvMarquee;
    @BindView(R.id.rl_marquee)
    RelativeLayout rlMarquee;
    @BindView(R.id.iv_marquee_tag)
    ImageView ivMarqueeTag;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.iv_adverts2)
    ImageView ivAdverts2;
    @BindView(R.id.tv_flash_title_tips)
    TextView tvFlashTitleTips;
    @BindView(R.id.timer_tips)
    TextView timerTips;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rl_bar)
    RelativeLayout rl_bar;
    @BindView(R.id.tv_msg)
    ImageView tvMsg;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * The same list object is handed to IconRecyclerAdapter in init and later refilled in place,
     * so the adapter always sees the current categories.
     */
    List<ReversionHomeBean.CategorysBean> iconDataList = new ArrayList<>();
    private IconRecyclerAdapter mIconRecyclerAdapter;
    private HomePagerAdapter pagerAdapter;
    /**
     * Index of the tab currently drawn in the selected style; -1 means no tab has been styled yet.
     */
    int preTabIndex = -1;
    private ImageBannerAdapter imageBannerAdapter;
    private List<ReversionHomeBean.BannersBean> bannerList;
    private List<String> noticeList = new ArrayList<>();
    private ReversionHomeBean.AdvertsBean advertsBean ;
    private ReversionHomeBean.AdvertsBean advertsBean2;
    private ReversionHomeBean.PromotesBean promotesBean;
    private ReversionHomeBean bean;
    private List<ReversionHomeBean.RecommendsBean> recommends;
    private List<ReversionHomeBean.HotsBean> hots;
    /**
     * Pixel height of the top bar, status-bar padding included; it stays 0 until the first layout
     * pass measures it.
     */
    private int barHeight;

    @Override
    protected void init(){
        mIconRecyclerAdapter = new IconRecyclerAdapter(getActivity(), iconDataList);
        rvIcon.setAdapter(mIconRecyclerAdapter);
        rvIcon.addItemDecoration(new VerticalItemDecoration(28,false,false));

        // Pads the bar down by the value from MyApp.getBarPadding so its content sits below the
        // status bar; the height measured below includes this padding.
        rl_bar.setPadding(0, MyApp.getBarPadding(this),0,0);

        ViewTreeObserver vto = rl_bar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the bar height is read once,
                // after the padding above has been laid out.
                rl_bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                barHeight = rl_bar.getHeight();
                Log.e("HomePageFragment", "onGlobalLayout: "+barHeight);
            }
        });

        bannerList = new ArrayList<>();
        // bannerList is passed by reference and later cleared and refilled in updateHomeData,
        // which is why notifyDataSetChanged there is enough to show new banners.
        imageBannerAdapter = new ImageBannerAdapter(bannerList);
        banner.setAdapter(imageBannerAdapter);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener(this);

        initScroll();
        // Starts the category request; the home content request follows from its onNext.
        loadData();

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the home content, not the categories, so the tabs
                // and pager pages are kept.
                loadReversionHomeData();
            }
        });

        //ViewPager fills the screen below the 128dp header
        ViewGroup.LayoutParams params = vpHome.getLayoutParams();
        // Worked example: a 2000 px screen at density 3 gives 128 dp = 384 px, so the pager gets
        // 2000 - 384 + 1 = 1617 px.
        params.height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dpToPx(getActivity(), 128) + 1;
        vpHome.setLayoutParams(params);
    }

    /**
     * Shows the floating tab strip once the inline one scrolls up to the bar, and switches the
     * custom scroll flag and nested scrolling together.
     */
    private void initScroll() {
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                // location[1] is the inline tab strip's top edge in screen pixels, so it is
                // comparable with barHeight, which is measured from the top of the screen too.
                tlTab.getLocationOnScreen(location);
                Log.e("HomePageFragment", "initScroll: YDISTANCE==="+location[1]+"/////Barheight ==="+barHeight );
                // The floating strip appears when the inline strip reaches the bottom of the bar;
                // before barHeight is measured this only holds once the strip reaches the screen
                // top.
                if (location[1]<=barHeight) {
                    tlTabFloat.setVisibility(View.VISIBLE);
                    // In the pinned state the custom scroll flag is off and nested scrolling is
                    // on; the else branch sets the opposite pair, so the two are never both on or
                    // both off.
                    scroll.setNeedScroll(false);
                    scroll.setNestedScrollingEnabled(true);
                } else {
                    tlTabFloat.setVisibility(View.GONE);
                    scroll.setNeedScroll(true);
                    scroll.setNestedScrollingEnabled(false);
                }
            }
        });
    }

    private void loadData() {
        //获取分类数据
        RetrofitHelper.getApiService().loadCategories().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List<CategoriesBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CategoriesBean> categoriesBeans) {
                        // An empty or null list is passed to onError, which only logs, so no tabs
                        // or pages are created in that case.
                        if (categoriesBeans == null||categoriesBeans.size()==0){
                            onError(new Exception("没有分类数据"));
                        }else {
                            initCategories(categoriesBeans);
                        }
                        // Runs after both branches, so the home content loads whether or not
                        // categories arrived; if the category request itself fails, only a
                        // pull-to-refresh will load it.
                        loadReversionHomeData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("HomePageFragment", "onError: "+Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadReversionHomeData() {
        //获取首页新数据
        RetrofitHelper.getApiService().loadReversionHome().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<ReversionHomeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ReversionHomeBean reversionHomeBean) {
                        // updateHomeData runs before finishRefresh, so the refresh spinner closes
                        // only after the views hold the new data.
                        updateHomeData(reversionHomeBean);
                        srlRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("HomePageFragment", "onError: "+Log.getStackTraceString(e));
                        // The spinner is closed on failure too; otherwise a failed refresh would
                        // leave it spinning.
                        srlRefresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called for the first load, each pull-to-refresh and each countdown end, so every section
     * overwrites or hides what an earlier call left.
     */
    private void updateHomeData(ReversionHomeBean reversionHomeBean) {
        this.bean = reversionHomeBean;
        //更新集合数据
        iconDataList.clear();
        // Clearing and refilling the list the adapter already holds, instead of assigning a new
        // list, keeps the adapter's reference valid.
        iconDataList.addAll(reversionHomeBean.getCategorys());
        mIconRecyclerAdapter.notifyDataSetChanged();
        //banner数据
        bannerList.clear();
        bannerList.addAll(reversionHomeBean.getBanners());
        imageBannerAdapter.notifyDataSetChanged();
        //更新顶部跑马灯数据
        List<ReversionHomeBean.MessageBean> message = reversionHomeBean.getMessage();
        if (message == null||message.size()==0){
            rlMarquee.setVisibility(View.GONE);
        }else {
            rlMarquee.setVisibility(View.VISIBLE);
            noticeList.clear();
            for (ReversionHomeBean.MessageBean messageBean : message) {
                noticeList.add(messageBean.getTitle());
            }
            mvMarquee.setNotices(noticeList);
            // noticeList is built in the same order as the message list, so a marquee position
            // indexes the matching MessageBean in the click handler below.
            mvMarquee.startWithList(noticeList);
            mvMarquee.setOnItemClickListener((position, textView) -> {
                ReversionHomeBean.MessageBean messageBean = reversionHomeBean.getMessage().get(position);
                // Type 2 opens the goods detail with goods_id; type 3 opens the web page only when
                // h5 is non-empty; other types do nothing.
                switch (messageBean.getType()){
                    //推荐商品
                    case 2:
                        go2Activity(GoodsDetailActivity.class,"spuId",messageBean.getGoods_id());
                        break;
                    //H5url
                    case 3:
                        if (!StringUtils.isEmpty(messageBean.getH5())){
                            go2Activity(CommonH5Activity.class,"url",messageBean.getH5());
                        }
                        break;
                    default:
                        break;
                }
            });
        }
        //热销新品
        recommends = reversionHomeBean.getRecommends();
        if (recommends!=null){
            // Only the first two entries fill the two slots; more entries are styled and then
            // dropped, and with just one entry the second slot keeps what an earlier call put
            // there.
            for (int i = 0; i < recommends.size(); i++) {
                ReversionHomeBean.RecommendsBean recommendsBean = recommends.get(i);
                SpannableStringBuilder ssb = new SpannableStringBuilder("\u00a5"+recommendsBean.getSale_price());
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                // The span covers index 0 to 1, only the currency sign, so for a price of 59.9 the
                // text is "¥59.9" with the sign at 70% size.
                ssb.setSpan(relativeSizeSpan,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (i==0){
                    Glide.with(this).load(recommendsBean.getGoods_img()).into(ivNew1);
                    tvNew1.setText(ssb);
                }else if (i==1){
                    Glide.with(this).load(recommendsBean.getGoods_img()).into(ivNew2);
                    tvNew2.setText(ssb);
                }
            }
        }
        //热销爆款
        hots = reversionHomeBean.getHots();
        if (hots!=null){
            // Same two-slot rule as the new-goods loop above, for the hot-selling slots.
            for (int i = 0; i < hots.size(); i++) {
                ReversionHomeBean.HotsBean hotsBean = hots.get(i);
                SpannableStringBuilder ssb = new SpannableStringBuilder("\u00a5"+hotsBean.getSale_price());
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                ssb.setSpan(relativeSizeSpan,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (i==0){
                    Glide.with(this).load(hotsBean.getGoods_img()).into(ivHot1);
                    tvHot1.setText(ssb);
                }else if (i==1){
                    Glide.with(this).load(hotsBean.getGoods_img()).into(ivHot2);
                    tvHot2.setText(ssb);
                }
            }
        }
        //每日特价
        promotesBean = reversionHomeBean.getPromotes();
        if (promotesBean!=null){
            // end_time is taken as seconds and turned into milliseconds before subtracting the
            // current time; an end 3600 s from now starts a one-hour countdown.
            cdvTimer.start(promotesBean.getEnd_time()*1000L-System.currentTimeMillis());
            // When the countdown ends the home data is requested again, which restarts the timer
            // with the next deal.
            cdvTimer.setOnCountdownEndListener(cv -> onCountDownFinish());
            Glide.with(this)
                    .load(promotesBean.getGoods_img())
                    .transform(new CenterCrop(),new RoundedCornersTransformation(ScreenUtil.dpToPx(getActivity(),8),0))
                    .into(ivFlash);
            tvFlashTitle.setText(promotesBean.getSell_name());
            tvFlashTitleTips.setText(promotesBean.getSimple_desc());
            SpannableStringBuilder ssb = new SpannableStringBuilder("\u00a5"+promotesBean.getSale_price());
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
            // Here the span covers from index 1 to the end, so the digits are enlarged to 120% and
            // the currency sign keeps the normal size.
            ssb.setSpan(relativeSizeSpan,1,ssb.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvflash.setText(ssb);
        }
        //广告位
        if (reversionHomeBean.getAdverts()!=null){
            advertsBean = reversionHomeBean.getAdverts();
            Glide.with(this).load(advertsBean.getSrc()).into(ivAdverts);
            ivAdverts.setVisibility(View.VISIBLE);
        }else {
            ivAdverts.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the category pager and binds both tab strips to it, so the inline and the floating
     * strip always show the same selection.
     */
    private void initCategories(List<CategoriesBean> categoryBeans) {
        pagerAdapter = new HomePagerAdapter(getActivity().getSupportFragmentManager(), categoryBeans);
        vpHome.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby categories does not rebuild their fragments.
        vpHome.setOffscreenPageLimit(5);
        tlTab.setViewPager(vpHome);
        tlTabFloat.setViewPager(vpHome);

        vpHome.setCurrentItem(0);
        tlTab.setCurrentTab(0);
        // Styles tab 0 here because the page listener added below only fires on later page
        // changes, not for the page shown at start.
        changeTabTextStyle(0);
        tlTab.setIndicatorCornerRadius(10F);
        tlTabFloat.setIndicatorCornerRadius(10F);
        // Both strips get the same two-colour indicator gradient and corner radius so they look
        // alike when one replaces the other.
        int [] gradientColors = new int[]{Color.parseColor("#850082"),Color.parseColor("#FFFFFF")};
        tlTab.setIndicatorColors(gradientColors);
        tlTabFloat.setIndicatorColors(gradientColors);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the tab at position the selected style (16sp, bold, vertical text gradient) in both
     * strips and resets the previously styled tab to 14sp plain; repeated calls for the same
     * position do nothing.
     */
    private void changeTabTextStyle(int position) {
        if (preTabIndex!=position){
            TextView currentTabView = tlTab.getTitleView(position);
            TextView currentTabViewFloat = tlTabFloat.getTitleView(position);

            currentTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            currentTabViewFloat.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            currentTabView.setTypeface(Typeface.DEFAULT_BOLD);
            currentTabViewFloat.setTypeface(Typeface.DEFAULT_BOLD);
            // The gradient runs from y = 0 down to the text size in pixels, so it spans one line
            // of the title top to bottom.
            LinearGradient mLinearGradient = new LinearGradient(0, 0,
                    0, currentTabView.getTextSize(), Color
                    .parseColor("#FFED2E61"),
                    Color.parseColor("#FF892385"), Shader.TileMode.CLAMP);
            currentTabView.getPaint().setShader(mLinearGradient);
            // The shader is set on the Paint directly, so the view is asked to redraw 50 ms later
            // to show it.
            currentTabView.postInvalidateDelayed(50);
            LinearGradient mLinearGradient2 = new LinearGradient(0, 0,
                    0, currentTabViewFloat.getTextSize(), Color
                    .parseColor("#FFED2E61"),
                    Color.parseColor("#FF892385"), Shader.TileMode.CLAMP);
            currentTabViewFloat.getPaint().setShader(mLinearGradient2);
            currentTabViewFloat.postInvalidateDelayed(50);

            // Skipped on the first call, when no tab has been styled yet. Example: moving from tab
            // 0 to tab 2 restyles tab 2, resets tab 0, and stores 2.
            if (preTabIndex!=-1){
                TextView preTabView = tlTab.getTitleView(preTabIndex);
                TextView preTabViewFloat = tlTabFloat.getTitleView(preTabIndex);
                preTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                preTabView.setTypeface(Typeface.DEFAULT);
                preTabViewFloat.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                preTabViewFloat.setTypeface(Typeface.DEFAULT);
                preTabView.getPaint().setShader(null);
                preTabView.postInvalidateDelayed(50);
                preTabViewFloat.getPaint().setShader(null);
                preTabViewFloat.postInvalidateDelayed(50);
            }
            preTabIndex = position;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @OnClick(R.id.tv_search)
    public void onTvSearchClicked() {
        // Posts an EventBean with "MainActivity" and 1 on the default EventBus; the search itself
        // is left to whatever subscriber handles that event.
        EventBus.getDefault().post(new EventBean("MainActivity",1));
    }

    @OnClick(R.id.tv_msg)
    public void onTvMsgClicked() {
        // Logged-in users get the message list inside FragmentContentActivity, which receives the
        // fragment class, a title and an empty Bundle; others are sent to login.
        if (SPUtils.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(), FragmentContentActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("fragment_class", MsgFragment.class);
            intent.putExtra("title","消息");
            intent.putExtra("fragment_Bundle",bundle);
            getActivity().startActivity(intent);
        }else {
            go2Activity(LoginActivity.class);
        }
    }

    @Override
    protected void initStatusBar() {

    }

    @OnClick({R.id.iv_adverts, R.id.iv_adverts2, R.id.rl_flash, R.id.rl_hot1, R.id.rl_hot2, R.id.rl_new1, R.id.rl_new2})
    public void onViewClicked(View view) {
        // Adverts route by type (0 to goods detail with goods_id, 1 to the web page at
        // target_path) and return early while their bean is null; the deal, hot and new blocks
        // open HotSellingActivity with the matching "type" label.
        switch (view.getId()) {
            case R.id.iv_adverts:
                if (advertsBean==null){
                    return;
                }
                switch (advertsBean.getType()){
                    case 0:
                        go2Activity(GoodsDetailActivity.class,"spuId",advertsBean.getGoods_id());
                        break;
                    case 1:
                        go2Activity(CommonH5Activity.class,"url",advertsBean.getTarget_path());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.iv_adverts2:
                // advertsBean2 is only read here; updateHomeData assigns advertsBean alone.
                if (advertsBean2==null){
                    return;
                }
                switch (advertsBean2.getType()){
                    case 0:
                        go2Activity(GoodsDetailActivity.class,"spuId",advertsBean2.getGoods_id());
                        break;
                    case 1:
                        go2Activity(CommonH5Activity.class,"url",advertsBean2.getTarget_path());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rl_flash:
                go2Activity(HotSellingActivity.class,"type","每日特价");
                break;
            case R.id.rl_hot1:
            // Both hot slots share one target, as do both new slots below, so which slot was
            // tapped does not matter.
            case R.id.rl_hot2:
                go2Activity(HotSellingActivity.class,"type","热销爆款");
                break;
            case R.id.rl_new1:
            case R.id.rl_new2:
                go2Activity(HotSellingActivity.class,"type","新品值享");
                break;
            default:
                break;
        }

    }

    @Override
    public void onCountDownFinish() {
        // Reached from the deal countdown and from the flash-sale adapter callback; both lead to a
        // full home reload.
        loadReversionHomeData();
    }

    @Override
    public void OnBannerClick(ReversionHomeBean.BannersBean data, int position) {
        bannerRouter(data);
    }

    private void bannerRouter(ReversionHomeBean.BannersBean bean) {
        // Type 0 opens goods detail by goods_id; type 1 opens the web page only when target_path
        // is non-empty; any other type is ignored.
        switch (bean.getType()){
            case 0:
                go2Activity(GoodsDetailActivity.class,"spuId",bean.getGoods_id());
                break;
            case 1:
                if (!StringUtils.isEmpty(bean.getTarget_path())){
                    go2Activity(CommonH5Activity.class,"url",bean.getTarget_path());
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Builds and runs the product detail screen: it reads a product id from the launching intent,
 * shows the goods data, and handles the cart, buy, favourite, coupon, comment and customer-service
 * actions. The presenter field is assigned only in setPresenter, which also calls loadGoodsData;
 * the presenter then delivers the goods through updateGoodsData, which stores them in bean.
 * Choosing a specification goes from loadGoodsSkus to updateSkusData, analyzeSpecification and
 * showSkuDialog, whose callback stores sku and quantity. Cart and buy clicks made before a sku is
 * chosen record their intent in clickType, so that the dialog callback can repeat the click once a
 * sku exists.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.SimpleBannerAdapter;
import com.lorbeno.yfdmall.adapter.SimpleImgAdapter;
import com.lorbeno.yfdmall.bean.CartBadgeBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.ResultBean;
import com.lorbeno.yfdmall.bean.Sku;
import com.lorbeno.yfdmall.bean.SkuAttribute;
import com.lorbeno.yfdmall.bean.SpecificationBean;
import com.lorbeno.yfdmall.contract.GoodsDetailContract;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.dialog.ProductSkuDialog;
import com.lorbeno.yfdmall.customview.glidetransform.GlideCircleTransformWithBorder;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.presenter.GoodsDetailPresenter;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseActivity implements GoodsDetailContract.View {

    /**
     * Intent extra key for the product id. It is read in init and passed on to
     * OrderConfirmActivity when buying.
     */
    public static final String SPU_ID = "spuId";

    @BindView(R.id.translucent_bar)
    FrameLayout translucentBar;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_specification_choice)
    TextView tvSpecificationChoice;
    @BindView(R.id.tv_specification_des)
    TextView tvSpecificationDes;
    @BindView(R.id.tv_assurance)
    TextView tvAssurance;
    @BindView(R.id.rv_recycler_img)
    RecyclerView rvRecyclerImg;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.dtv_coupon)
    DrawableTextView dtvCoupon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.badgeCount)
    TextView badgeCount;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_detail)
    ImageView ivBackDetail;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dtv_customer_service)
    ImageView dtvCustomerService;
    @BindView(R.id.dtv_subscribe)
    ImageView dtvSubscribe;
    @BindView(R.id.dtv_detail_cart)
    ImageView dtvDetailCart;
    @BindView(R.id.dtv_assurance)
    DrawableTextView dtvAssurance;
    @BindView(R.id.iv_more_assurance)
    ImageView ivMoreAssurance;
    @BindView(R.id.iv_more_specification)
    ImageView ivMoreSpecification;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.ll_comments_tag)
    LinearLayout llCommentsTag;
    @BindView(R.id.rl_all_comment)
    RelativeLayout rlAllComment;
    @BindView(R.id.rl_comment_sample)
    RelativeLayout rlCommentSample;
    @BindView(R.id.rl_goods_coupon)
    RelativeLayout rlGoodsCoupon;
    @BindView(R.id.tv_coupon_tips)
    TextView tvCouponTips;
    @BindView(R.id.rl_flash_sale)
    RelativeLayout rlFlashSale;
    @BindView(R.id.ctv_timer)
    CountdownView ctvTimer;
    @BindView(R.id.tv_timer_tips)
    TextView tvTimerTips;
    /**
     * Product id from the intent, or 0 if the extra is absent. It is used for every presenter
     * load.
     */
    private int spuId;
    /**
     * Created on the first showSkuDialog call and reused after that, so its flags and sku list
     * come from the first load.
     */
    private ProductSkuDialog dialog;
    /**
     * Mirrors bean's sub_status; 0 means not a favourite.
     */
    private boolean subscribed;
    /**
     * Assigned only in setPresenter.
     */
    private GoodsDetailPresenter presenter;
    /**
     * Null until updateGoodsData runs. The coupon, all-comment, cart and dialog code read it
     * without a null check, so they expect the goods data to have loaded.
     */
    private GoodsDetailBean bean;
    /**
     * Null until the user confirms a choice in the sku dialog. While it is null, cart and buy open
     * the dialog instead of acting.
     */
    private Sku sku;
    /**
     * Quantity confirmed in the sku dialog; it starts at 1.
     */
    private int quantity = 1;
    private boolean is_promote;
    /**
     * Pending action for the sku dialog callback: 0 none, 1 add to cart, 2 buy.
     */
    private int clickType = 0;
    /**
     * Same object as bean.getCoupon(). Its claimed flag is updated locally after a successful
     * claim.
     */
    private GoodsDetailBean.CouponBean coupon;

    @Override
    protected void init() {
        // Falls back to 0 when the launching intent has no SPU_ID extra.
        spuId = getIntent().getIntExtra(SPU_ID, 0);
        initScroll();
        // The cast and call rely on the layout resource giving the RecyclerView a
        // LinearLayoutManager; none is set in this code.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvRecyclerImg.getLayoutManager();
        layoutManager.setSmoothScrollbarEnabled(true);
        rvRecyclerImg.setHasFixedSize(true);
        // With nested scrolling off, the image list moves together with the outer NestedScrollView
        // as one page.
        rvRecyclerImg.setNestedScrollingEnabled(false);
        // The cart badge request is only made for logged-in users; otherwise the badge keeps its
        // layout state.
        if (SPUtils.getInstance().isLogin()) {
            initBadgeCount();
        }
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called with it.
        new GoodsDetailPresenter(this);
    }

    /**
     * Fetches the cart item count. It is called from init and again after each successful add to
     * cart.
     */
    private void initBadgeCount() {
        RetrofitHelper.getApiService()
                .loadCartBadgeCount()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CartBadgeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CartBadgeBean cartBadgeBean) {
                        // A count of 0 hides the badge, and the text is set only for non-zero
                        // counts.
                        badgeCount.setVisibility(cartBadgeBean.getCount() == 0 ? View.GONE : View.VISIBLE);
                        if (cartBadgeBean.getCount() != 0) {
                            badgeCount.setText(cartBadgeBean.getCount() + "");
                            Log.e("GoodsDetailActivity", "onNext: " + cartBadgeBean.getCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the badge instead of leaving a stale count.
                        badgeCount.setVisibility(View.GONE);
                        Log.e("GoodsDetailActivity", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initScroll() {
        // The screen is full screen, so both bars are padded by the status bar height to keep
        // their content below it.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        translucentBar.setPadding(0, statusBarHeight, 0, 0);
        rlToolbar.setPadding(0, statusBarHeight, 0, 0);
        translucentBar.setAlpha(0);
        // Scroll distance over which the translucent bar fades in. For example, 375dp at 750px
        // with a 50px status bar gives base 700, and a scrollY of 350 gives alpha 0.5.
        int base = ScreenUtil.dpToPx(this, 375) - statusBarHeight;

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float alpha = (float) scrollY / base;
            // Past 70% of base (scrollY above 490 in the example), the status bar switches to dark
            // icons. The check on the current statusBarDarkFont re-initialises ImmersionBar only
            // when the mode changes, not on every scroll event.
            if (alpha > 0.7) {
                if (!mImmersionBar.getBarParams().statusBarDarkFont) {
                    mImmersionBar
                            .reset()
                            .fullScreen(true)
                            .statusBarDarkFont(true, 0.1f)
                            .navigationBarEnable(false)
                            .keyboardEnable(true)
                            .init();
                }
            } else {
                if (mImmersionBar.getBarParams().statusBarDarkFont) {
                    mImmersionBar
                            .reset()
                            .fullScreen(true)
                            .statusBarDarkFont(false)
                            .navigationBarEnable(false)
                            .keyboardEnable(true)
                            .init();
                }
            }

            // Clamps to 1 once scrollY reaches base, because alpha keeps growing as the user
            // scrolls further.
            translucentBar.setAlpha(alpha > 1 ? 1 : alpha);

        });

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Same settings as the scroll listener's light mode, but without setting the font colour.
        mImmersionBar.
                reset()
                .fullScreen(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Turns each specification into a Sku by splitting sku_value on '-' into pairs and each pair
     * on ':' into name and value. For example, "a:1-b:2" gives the attributes (a,1) and (b,2). A
     * pair without ':' throws ArrayIndexOutOfBoundsException, and values that contain '-' or ':'
     * split into extra pieces.
     */
    public List<Sku> analyzeSpecification(List<SpecificationBean> specification) {

        List<Sku> skus = new ArrayList<>();
        for (SpecificationBean spe : specification) {
            //analyze specification
            String[] attributes = spe.getSku_value().split("-");
            Sku sku = new Sku();
            List<SkuAttribute> skuAttributes = new ArrayList<>();
            for (String attr : attributes) {
                String[] item = attr.split(":");
                skuAttributes.add(new SkuAttribute(item[0], item[1]));

            }
            sku.setAttributes(skuAttributes);
            // The Sku id holds the display name shown in the specification label, while skuId
            // holds the numeric id sent to the cart and order screens.
            sku.setId(spe.getSku_name());
            sku.setMainImage(spe.getSku_img());
            sku.setStockQuantity(spe.getStock());
            sku.setOriginPrice(spe.getSale_price() + "");//原价
            sku.setSellingPrice(spe.getPromote_price());//现价
            sku.setSkuId(spe.getId());
            skus.add(sku);
        }
        return skus;
    }

    @OnClick(R.id.iv_more_assurance)
    public void onIvMoreAssuranceClicked() {

    }

    @OnClick({R.id.iv_back, R.id.iv_back_detail})
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_goods_coupon)
    public void onCouponClicked() {
        showCouponDialog();
    }

    private void showCouponDialog() {
        // is_ling 0 means the coupon is not yet claimed, so only then is the claim request sent.
        // Any other value only shows a toast.
        if (coupon.getIs_ling() == 0) {
            RetrofitHelper.getApiService()
                    .getCouponById(bean.getCoupon().getId())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<List>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List list) {
                            Toast.makeText(GoodsDetailActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                            tvCouponTips.setText("已领取");
                            // Marking the coupon claimed locally makes a second tap show the
                            // already-claimed toast without another request.
                            coupon.setIs_ling(1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(GoodsDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(this, "已经领取过该优惠券", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.dtv_customer_service)
    public void onDtvCustomerServiceClicked() {
        if (SPUtils.getInstance().isLogin()) {
            // The customer-service SDK gets the app's user info; logged-out users go to login
            // instead.
            LIVManager.startService(this, MyApp.getUserInfo());
        } else {
            go2Activity(LoginActivity.class);
        }
    }

    @OnClick(R.id.dtv_detail_cart)
    public void onDtvCartDetailClicked() {
        if (SPUtils.getInstance().isLogin()) {
            // The event is posted before MainActivity starts, and this screen then finishes.
            EventBus.getDefault().post(new EventBean("MainActivity", 2));
            go2Activity(MainActivity.class);
            finish();
        } else {
            go2Activity(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_cart)
    public void onAddCartClicked() {
        if (SPUtils.getInstance().isLogin()) {
            // Records the cart intent before opening the dialog, so the dialog callback can call
            // this handler again once a sku is set.
            clickType = 1;
            if (sku == null) {
                onIvMoreSpecificationClicked();
                Toast.makeText(this, "请选择规格", Toast.LENGTH_SHORT).show();
                return;
            }
            // A sku already exists, so nothing is pending and the cart request goes out directly.
            clickType = 0;
            add2Cart(bean.getId(), sku.getSkuId(), quantity);
        } else {
            go2Activity(LoginActivity.class);
        }

    }

    /**
     * On success, the badge is refreshed from the server instead of being incremented locally. On
     * error, the message is shown as a toast.
     */
    private void add2Cart(int id, int skuId, int quantity) {
        RetrofitHelper.getApiService()
                .add2Cart(id, skuId, quantity)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List list) {
                        Toast.makeText(GoodsDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        initBadgeCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(GoodsDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("GoodsDetailActivity", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick(R.id.rl_all_comment)
    public void onAllCommentClicked() {
        Intent intent = new Intent(this, AllCommentActivity.class);
        intent.putExtra("id", bean.getId());
        // The comment tags are passed as a JSON string because the intent carries them as a single
        // extra.
        String s = GsonUtil.GsonString(bean.getDiscuss_tags());
        intent.putExtra("discuss_tag", s);
        startActivity(intent);
    }

    @OnClick(R.id.dtv_subscribe)
    public void onDtvSubscribeClicked() {
        if (SPUtils.getInstance().isLogin()) {
            if(bean != null){
                // Requests the opposite of the current sub_status (0 becomes 1, anything else
                // becomes 0). The screen updates only when the presenter calls
                // changeSubscribedState.
                presenter.changeSubscribed(bean.getId(), bean.getSub_status() == 0 ? 1 : 0);
            }
        } else {
            go2Activity(LoginActivity.class);
        }
    }

    @OnClick(R.id.tv_buy)
    public void onTvBuyClicked() {
        if (SPUtils.getInstance().isLogin()) {
            if (sku == null) {
                // Marks buy as pending so that the dialog callback clicks tvBuy again after a sku
                // is chosen.
                clickType = 2;
                onIvMoreSpecificationClicked();
            } else {
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra(SPU_ID, spuId);
                intent.putExtra("skuId", sku.getSkuId());
                // The order screen gets the product id, the sku id and the quantity chosen in the
                // dialog.
                intent.putExtra("count", quantity);

                startActivity(intent);
            }
        } else {
            go2Activity(LoginActivity.class);
        }
    }

    @OnClick({R.id.iv_more_specification, R.id.tv_specification_des})
    public void onIvMoreSpecificationClicked() {
        if (SPUtils.getInstance().isLogin()) {
            // Every click reloads the sku list; the result arrives through updateSkusData.
            presenter.loadGoodsSkus(spuId);
        } else {
            go2Activity(LoginActivity.class);
        }
    }

    /**
     * The dialog and its flags are built from bean only on the first call. Later calls just show
     * the same dialog, so the skus argument is used only the first time.
     */
    private void showSkuDialog(List<Sku> skus) {
        if (dialog == null) {
            dialog = new ProductSkuDialog(this);
            dialog.setCancelable(true);
            // An express_type of 9 puts the dialog in recharge-card mode.
            dialog.setIsRechargeCard(bean.getExpress_type() == 9);//充值卡
            dialog.setIsPromote(bean.getIs_promote() != 0);
            dialog.setIsShowCart(bean.getIs_show_cart() == 1);
            dialog.setData(skus, (sku, quantity, isBuy) -> {
                this.sku = sku;
                this.quantity = quantity;
                Log.e("GoodsDetailActivity", "showSkuDialog: " + sku.getId());
                tvSpecificationChoice.setText(sku.getId() + " x" + quantity);
                // Repeats the click that opened the dialog; performClick runs the handler
                // synchronously, now with sku set. clickType is then cleared, so confirming a
                // choice made through the specification row does nothing more.
                switch (clickType) {
                    case 1:
                        tvCart.performClick();
                        break;
                    case 2:
                        tvBuy.performClick();
                        break;
                }
                clickType = 0;
            });

        }
        dialog.show();
    }

    @Override
    public void updateGoodsData(GoodsDetailBean bean) {
        this.bean = bean;
        // All view setup is wrapped so that any exception, such as a null field in bean, is only
        // logged. Steps after the failing one are skipped, while those before it stay applied.
        try {
            if(tvCart!=null){
                tvCart.setVisibility(bean.getIs_show_cart() == 0 ? View.INVISIBLE : View.VISIBLE);//加入购物车
            }

            is_promote = bean.getIs_promote() != 0;
            tvAssurance.setText(bean.getService());

            //优惠券图标
            coupon = bean.getCoupon();
            if (coupon != null) {
                rlGoodsCoupon.setVisibility(View.VISIBLE);
                dtvCoupon.setText(coupon.getName());
                tvCouponTips.setText(coupon.getIs_ling() == 0 ? "点击领取" : "已领取");
            } else {
                rlGoodsCoupon.setVisibility(View.GONE);
            }
            /**
             * Banner图片
             */
            banner.setAdapter(new SimpleBannerAdapter(bean.getGoods_banners()));
            banner.start();

            //促销信息
            rlFlashSale.setVisibility(is_promote ? View.VISIBLE : View.GONE);
            if (is_promote) {
                // end_time is in seconds and is converted to milliseconds before subtracting now.
                // For example, an end 3600 seconds away starts the countdown at 3,600,000 ms.
                ctvTimer.start(bean.getEnd_time() * 1000L - System.currentTimeMillis());
                // When the countdown ends, the buy button text and background change, but its
                // click handler is not changed.
                ctvTimer.setOnCountdownEndListener(cv -> {
                    tvTimerTips.setText("活动已结束!");
                    tvBuy.setText("活动结束");
                    tvBuy.setBackground(getResources().getDrawable(R.drawable.btn_grey_20cor));
                });
            }

            //名称
            tvName.setText(bean.getSell_name());

            //详情
            tvDes.setText(bean.getDetail_desc());

            //价格
            String texPrice = getString(R.string.detail_pro_price, is_promote ? bean.getPromote_price() : bean.getSale_price());
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder(texPrice);
            RelativeSizeSpan span = new RelativeSizeSpan(2.0f);
            priceBuilder.setSpan(span, 3, texPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(priceBuilder);


            // Only the exact string "0.00" counts as free shipping; any other format shows the fee
            // text as given.
            tvFreight.setText("运费:" + (bean.getExpress_fee().equals("0.00") ? "免运费" : bean.getExpress_fee()));
            tvSold.setText("已售" + bean.getSell_count() + "件");
            tvStock.setText("剩余" + bean.getResidue_stock() + "件");

            //评论标签
            List<GoodsDetailBean.DiscussTagsBean> tags = bean.getDiscuss_tags();
            // Tag views are added without clearing llCommentsTag, so each call appends another
            // full set.
            for (GoodsDetailBean.DiscussTagsBean tag : tags) {
                TextView tagView = new TextView(this);
                tagView.setText(tag.getTag_name() + tag.getCount());
                tagView.setTextSize(12);
                tagView.setTextColor(getResources().getColor(R.color.ff6c768d));
                tagView.setPadding(ScreenUtil.dpToPx(this, 8),
                        ScreenUtil.dpToPx(this, 5),
                        ScreenUtil.dpToPx(this, 8),
                        ScreenUtil.dpToPx(this, 5));
                tagView.setBackground(getResources().getDrawable(R.drawable.tag_comment));
                tagView.setGravity(Gravity.CENTER);
                // Each tag wraps its content and gets a 6dp right margin to space it from the next
                // one.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) tagView.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtil.dpToPx(this, 6), 0);
                tagView.setLayoutParams(layoutParams);
                llCommentsTag.addView(tagView);
            }

            //评论用户
            GoodsDetailBean.DiscussBean discuss = bean.getDiscuss();
            if (discuss != null) {
                llComments.setVisibility(View.VISIBLE);
                // The avatar is cropped to a circle with a 2dp white border, with the login logo
                // shown if loading fails.
                Glide.with(this)
                        .load(discuss.getAvtor())
                        .error(R.mipmap.login_logo)
                        .transform(
                                new CenterCrop(),
                                new GlideCircleTransformWithBorder(this, ScreenUtil.dpToPx(this, 2), Color.WHITE)
                        )
                        .into(ivAvatar);
                tvNickname.setText(discuss.getUsername());
                tvContent.setText(discuss.getContent());
                // Only the first comment image is shown, and only when the list is non-null and
                // non-empty.
                ivGoodsPic.setVisibility(discuss.getImgs() == null || discuss.getImgs().size() == 0 ? View.GONE : View.VISIBLE);
                if (ivGoodsPic.getVisibility() == View.VISIBLE) {
                    Glide.with(this).load(discuss.getImgs().get(0)).into(ivGoodsPic);
                }

            }

            //是否收藏
            subscribed = bean.getSub_status() != 0;
            if (subscribed) {
                dtvSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.icon_subscribed));
            } else {
                dtvSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.detail_favorite));
            }

            //商品详情图片
            SimpleImgAdapter simpleImgAdapter = new SimpleImgAdapter(this, bean.getGoods_page());
            rvRecyclerImg.setAdapter(simpleImgAdapter);
        } catch (Exception e) {
            Log.e("GoodsDetailActivity", "updateGoodsData: " + Log.getStackTraceString(e));
        }


    }


    @Override
    public void changeSubscribedState(ResultBean resultBean) {
        // Flips the local status without reading resultBean, so the screen relies on the presenter
        // calling this only after a successful change.
        bean.setSub_status( bean.getSub_status() == 0 ? 1 : 0);
        subscribed = bean.getSub_status() != 0;
        if (subscribed) {
            dtvSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.icon_subscribed));
        } else {
            dtvSubscribe.setImageDrawable(getResources().getDrawable(R.mipmap.detail_favorite));
        }
    }

    /**
     * The presenter calls this with the raw specifications, which are converted and shown in the
     * dialog.
     */
    @Override
    public void updateSkusData(List<SpecificationBean> specification) {
        //分析sku
        showSkuDialog(analyzeSpecification(specification));
    }


    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        // The cast requires the concrete GoodsDetailPresenter. Loading starts right away, and
        // spuId must already be read, which init does before creating the presenter.
        this.presenter = (GoodsDetailPresenter) presenter;
        presenter.loadGoodsData(spuId);
    }
}

/*
 * Hosts the app's main tab screen: a ViewPager of pages driven by a bottom bar, where tabs above
 * index 1 require login. On start it first asks the server for an update. An optional update shows
 * a dialog and still builds the pager; a forced update shows a blocking dialog and leaves the
 * pager unbuilt. In both cases it then asks for a promotional popup, whose button opens a web
 * page, a goods page or claims a coupon. The cart badge on tab 2 is reloaded on each resume and on
 * a "ClearMsg" event, and every request's Disposable is collected so onDestroy can drop pending
 * results.
 */
package com.lorbeno.yfdmall.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.CartBadgeBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.PopupBean;
import com.lorbeno.yfdmall.bean.UpdateBean;
import com.lorbeno.yfdmall.customview.ShadowLayout;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarItem;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.MainCouponDialog;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.main.MainPagerAdapter;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.sl_shadow)
    ShadowLayout slShadow;
    @BindView(R.id.tab_home)
    BottomBarItem tabHome;
    @BindView(R.id.tab_search)
    BottomBarItem tabSearch;
    @BindView(R.id.tab_cart)
    BottomBarItem tabCart;
    @BindView(R.id.tab_mine)
    BottomBarItem tabMine;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    private MainPagerAdapter pagerAdapter;
    int preIndex;
    /**
     * Each subscription below adds its Disposable here; onDestroy clears them so late responses
     * are dropped.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void init() {
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        RetrofitHelper.getApiService().initUpdate().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        // 1 means an optional update and 2 a forced one. Unless the update is
                        // forced, the pager and tab bar are wired up.
                        if (updateBean.getIs_update() == 1) {
                            showUpdateDialog(false, updateBean);
                        } else if (updateBean.getIs_update() == 2) {
                            showUpdateDialog(true, updateBean);
                        }
                        if (updateBean.getIs_update() != 2) {
                            initPager();
                        }
                        // The popup check runs whether or not an update was offered, including
                        // after a forced-update dialog.
                        checkCoupon();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed update check is treated like "no update": the tabs are built
                        // and the popup is still checked.
                        initPager();
                        checkCoupon();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 检查优惠券
    private void checkCoupon() {
        RetrofitHelper.getApiService().initPopupWindow().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PopupBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(PopupBean popupBean) {
                        // Only a non-null popup is shown. A failure shows nothing, and the user is
                        // not told.
                        if (popupBean != null)
                            showCouponDialog(popupBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 加载购物车角标数量
    private void initBadgeCount() {
        // Tab index 2 holds the badge. A logged-out user gets 0 without any request.
        if (!SPUtils.getInstance().isLogin()) {
            bbl.getBottomItem(2).setUnreadNum(0);
            return;
        }
        RetrofitHelper.getApiService().loadCartBadgeCount()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CartBadgeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CartBadgeBean cartBadgeBean) {
                        bbl.getBottomItem(2).setUnreadNum(cartBadgeBean.getCount());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the badge is cleared rather than left showing a stale count.
                        bbl.getBottomItem(2).setUnreadNum(0);
                        Log.e("GoodsDetailActivity", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 弹出优惠券对话框
    private void showCouponDialog(PopupBean popupBean) {
        MainCouponDialog dialog = new MainCouponDialog(this);
        dialog.setOnPositiveClickListener(() -> {
            // Types 1, 2 and 4 open the target URL in CommonH5Activity, type 3 claims the coupon
            // identified by foreign_id, and type 5 opens GoodsDetailActivity with foreign_id as
            // spuId. Any other type makes the button do nothing.
            switch (popupBean.getType()) {
                case 1:
                case 2:
                    go2Activity(CommonH5Activity.class, "url", popupBean.getTarget());
                    break;
                case 3:
                    getCouponById(popupBean.getForeign_id());
                    break;
                case 4:
                    go2Activity(CommonH5Activity.class, "url", popupBean.getTarget());
                    break;
                case 5:
                    go2Activity(GoodsDetailActivity.class, "spuId", popupBean.getForeign_id());
                    break;
            }
        }).setImage(popupBean.getImg()).show();
    }

    // 领取优惠券
    private void getCouponById(int couponId) {
        RetrofitHelper.getApiService().getCouponById(couponId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List list) {
                        // Any successful response counts as claimed whatever the list holds, while
                        // errors are silent.
                        Toast.makeText(MainActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showUpdateDialog(boolean isRequest, UpdateBean updateBean) {
        UpdateConfig updateConfig = new UpdateConfig();
        // The force flag comes from the caller: true only for is_update 2. The title is built from
        // the server's version_code, e.g. 12 gives "发现新版本v12".
        updateConfig.setCheckWifi(true);
        updateConfig.setNotifyImgRes(R.mipmap.login_logo);
        updateConfig.setForce(isRequest);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        UpdateAppUtils.getInstance()
                .apkUrl(updateBean.getApk_url())
                .updateTitle("发现新版本v" + updateBean.getVersion_code())
                .updateContent(updateBean.getTips())
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .update();
    }

    private void initPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        vpMain.setAdapter(pagerAdapter);
        // Keeps up to three pages alive on each side of the current one, so with four pages none
        // is torn down when tabs switch.
        vpMain.setOffscreenPageLimit(3);
        bbl.setViewPager(vpMain);
        vpMain.setCurrentItem(0);
        // The selection listener is installed only here, so on the forced-update path the tab bar
        // gets no login gate or shadow handling.
        initShadow();
    }

    private void initShadow() {
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Selecting tab 2 or higher while logged out opens LoginActivity instead of
                // restyling.
                if (!SPUtils.getInstance().isLogin() && currentPosition > 1) {
                    go2Activity(LoginActivity.class);
                } else {
                    // The top shadow shows only on tab 1. Tab 1 gets a white, window-fitting
                    // status bar with dark icons, and every other tab gets the same full-screen
                    // style as initStatusBar.
                    slShadow.setTopShow(currentPosition == 1);
                    if (currentPosition != 1) {
                        mImmersionBar.reset().fullScreen(true).navigationBarEnable(false).keyboardEnable(true).init();
                    } else {
                        mImmersionBar.reset().statusBarColor(R.color.white_fff).fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).init();
                    }
                }
            }

            @Override
            public boolean isPermission(int position) {
                // Tabs 0 and 1 are always permitted; higher tabs only while logged in.
                return position <= 1 || SPUtils.getInstance().isLogin();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        mImmersionBar.reset().fullScreen(true).navigationBarEnable(false).keyboardEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; onDestroy unregisters after super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests before teardown keeps their callbacks from touching released
        // views.
        disposables.clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(EventBean eventBean) {
        String key = eventBean.getKey();
        // For key "MainActivity" the value is a tab index, with the same login rule as tapping a
        // tab: value 3 while logged out opens login instead. For "ClearMsg" the cart badge is
        // reloaded, and other keys are ignored.
        if (key.equals("MainActivity")) {
            if (!SPUtils.getInstance().isLogin() && eventBean.getValue() > 1)
                go2Activity(LoginActivity.class);
            else
                bbl.setCurrentItem(eventBean.getValue());
        } else if (key.equals("ClearMsg")) {
            initBadgeCount();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity rechecks the popup only when the home tab (index 0) is
        // showing.
        if (bbl.getCurrentItem() == 0) {
            checkCoupon();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge also updates after returning from LoginActivity or
        // any other screen.
        initBadgeCount();
    }

}

/*
 * Tests of the message centre, the wallet and the favourites list, each run for its own phone
 * number after AddressBookTest.loginToMine logs in and shows the "mine" tab. centre() opens the
 * message centre from the home tab. claimFirstCoupon() claims the first promotion's coupon there,
 * which the wallet test builds on, since coupons claimed there later appear in the wallet's coupon
 * list. swipeLeft() plays a synthetic drag over a list row to remove a favourite.
 */
package com.lorbeno.yfdmall;

import static com.lorbeno.yfdmall.AddressBookTest.click;
import static com.lorbeno.yfdmall.AddressBookTest.loginToMine;
import static com.lorbeno.yfdmall.AddressBookTest.row;
import static com.lorbeno.yfdmall.AddressBookTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.view.BalanceActivity;
import com.lorbeno.yfdmall.view.CouponListActivity;
import com.lorbeno.yfdmall.view.DeliveryNotificationActivity;
import com.lorbeno.yfdmall.view.FavoriteActivity;
import com.lorbeno.yfdmall.view.FragmentContentActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.NotificationActivity;
import com.lorbeno.yfdmall.view.VipPlusActivity;
import com.lorbeno.yfdmall.view.WalletActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WalletFavoritesMessagesTest {
    @Rule
    public AppHost host = new AppHost();

    /** The message centre from the home tab's message icon. */
    private static FragmentContentActivity centre(View pager) {
        Activity main = (Activity) pager.getContext();
        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(0));
        tap(pager.findViewById(R.id.tv_msg));
        return AppHost.next(main, FragmentContentActivity.class);
    }

    /** The centre's promotions, with the first message's coupon claimed. */
    private static NotificationActivity claimFirstCoupon(FragmentContentActivity centre) {
        tap(centre.findViewById(R.id.rl_activities));
        NotificationActivity list = AppHost.next(centre, NotificationActivity.class);
        tap(row(list, R.id.rv_list, 0).findViewById(R.id.tv_btn));
        AppHost.waitFor("the coupon claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        return list;
    }

    /**
     * Drags across the row's vertical centre from 90% to 10% of the list width: a DOWN, ten MOVEs
     * each 8% of the width further left at 20 ms steps, and an UP at 220 ms. For a width of 1000
     * px, x runs 900, 820 and so on down to 100. Idling the main looper for a second then lets the
     * swipe's follow-up work run before the caller checks the list.
     */
    private static void swipeLeft(RecyclerView rv, View row) {
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() * 0.9f, y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * rv.getWidth() * 0.08f, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - rv.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void messageCentre() throws Exception {
        View mine = loginToMine("13800000021");
        FragmentContentActivity centre = centre(mine);
        NotificationActivity list = claimFirstCoupon(centre);
        assertEquals("优惠活动", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The promotions list holds three messages.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(AppHost.shownTexts(row(list, R.id.rv_list, 0)).contains("双十二全场满100减10"));
        // Claiming the same coupon a second time is refused with its own toast.
        tap(row(list, R.id.rv_list, 0).findViewById(R.id.tv_btn));
        AppHost.waitFor("the second claim refused", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        tap(centre.findViewById(R.id.rl_delivery));
        DeliveryNotificationActivity arrivals = AppHost.next(centre, DeliveryNotificationActivity.class);
        // With no arrival notices the page only toasts, and its title is still set.
        AppHost.waitFor("no arrival notices yet", () -> "没有更多信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("到货通知", ((TextView) arrivals.findViewById(R.id.tv_title)).getText().toString());

        // Only checks that row() can fetch a first recommended row in the centre.
        row(centre, R.id.rv_recommend, 0);
        tap(centre.findViewById(R.id.rl_customer_service));
        // The customer-service entry starts the Live800 chat activity.
        assertEquals(LIVChatActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallet() throws Exception {
        View mine = loginToMine("13800000022");
        Activity main = (Activity) mine.getContext();
        NotificationActivity messages = claimFirstCoupon(centre(mine));
        // Also claims the second promotion's coupon, the goods coupon checked below.
        tap(row(messages, R.id.rv_list, 1).findViewById(R.id.tv_btn));
        // Two toasts in all: the first claim's success toast and this one.
        AppHost.waitFor("the goods coupon claimed", () -> ShadowToast.shownToastCount() == 2);
        // Makes the user a VIP on the back end, so the discount card below shows a rate.
        AppHost.mall().giveVip("13800000022");
        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3));
        tap(mine.findViewById(R.id.tv_coupon));
        WalletActivity wallet = AppHost.next(main, WalletActivity.class);
        // The new-user bonus of 200.00 shows as the balance.
        assertEquals("200.00", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());

        tap(wallet.findViewById(R.id.tv_balance_detail));
        BalanceActivity balance = AppHost.next(wallet, BalanceActivity.class);
        assertTrue(AppHost.shownTexts(row(balance, R.id.rv_recycler, 0)).containsAll(Arrays.asList("新用户礼金", "+200.00")));

        tap(wallet.findViewById(R.id.tv_coupon_list));
        CouponListActivity coupons = AppHost.next(wallet, CouponListActivity.class);
        // The goods coupon comes first in the list, though it was claimed second.
        View goodsCoupon = row(coupons, R.id.recycler, 0);
        assertTrue(AppHost.shownTexts(goodsCoupon).containsAll(Arrays.asList("30.00元优惠券", "限蓝牙无线耳机使用")));
        tap(goodsCoupon.findViewById(R.id.tv_btn_scope));
        // Its scope button opens the goods it applies to, SPU_ID 8; the 0 default makes a missing
        // extra fail.
        assertEquals(8, shadowOf(coupons).getNextStartedActivity().getIntExtra(GoodsDetailActivity.SPU_ID, 0));
        View coupon = row(coupons, R.id.recycler, 1);
        assertTrue(AppHost.shownTexts(coupon).containsAll(Arrays.asList("满100.00减10.00", "距离到期仅剩30天", "立即使用")));
        tap(coupon.findViewById(R.id.tv_btn));
        // The "use now" button of the spend-100-save-10 coupon goes back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        tap(wallet.findViewById(R.id.tv_discount_card));
        VipPlusActivity card = AppHost.next(wallet, VipPlusActivity.class);
        // The card's rate loads asynchronously, so the test polls for 9.5折.
        AppHost.waitFor("the discount card", () -> ((TextView) card.findViewById(R.id.dtv_tag)).getText().toString().equals("9.5折"));
        assertEquals("购物可享9.5折优惠", ((TextView) card.findViewById(R.id.tv_discount_tips)).getText().toString());
    }

    @Test
    public void favouritesSwipeToRemove() throws Exception {
        View mine = loginToMine("13800000023");
        Activity main = (Activity) mine.getContext();
        GoodsDetailActivity goods = AddressBookTest.openGoods(mine);
        ImageView heart = goods.findViewById(R.id.dtv_subscribe);
        tap(heart);
        // The heart's drawable turns into icon_subscribed once the back end accepts the favourite.
        AppHost.waitFor("the favourite", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.icon_subscribed);
        String name = ((TextView) goods.findViewById(R.id.tv_name)).getText().toString();

        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3));
        tap(mine.findViewById(R.id.tv_favorites));
        FavoriteActivity favourites = AppHost.next(main, FavoriteActivity.class);
        RecyclerView rv = favourites.findViewById(R.id.rv_recycler);
        View fav = row(favourites, R.id.rv_recycler, 0);
        assertEquals(name, ((TextView) fav.findViewById(R.id.tv_name)).getText().toString());
        tap(fav);
        // Checks that tapping the favourite starts its goods page.
        AppHost.next(favourites, GoodsDetailActivity.class);

        swipeLeft(rv, fav);
        // The row is gone when the adapter reports no items.
        AppHost.waitFor("the row removed", () -> rv.getAdapter().getItemCount() == 0);
        tap(favourites.findViewById(R.id.iv_back));
        tap(mine.findViewById(R.id.tv_favorites));
        FavoriteActivity again = AppHost.next(main, FavoriteActivity.class);
        // Reopening the list shows the empty view, so the removal reached the back end.
        AppHost.waitFor("the empty list", () -> again.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
    }
}

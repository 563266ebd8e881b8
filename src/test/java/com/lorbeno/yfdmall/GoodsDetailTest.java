/*
 * Drives the goods detail page against the mall server. openGoods reaches the page from the home
 * tab's category grid, and login completes the LoginActivity that a tap needing a user opened. The
 * tests check the shown fields, the SKU dialog's stock rules, cart adds and their badge,
 * favourites and coupons that persist on the server, and the review tag filter. Where an action
 * needs a user, the test taps once to open login, logs in and taps again. Helpers look views up by
 * shown text, and waits cover each step that depends on a server answer.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.view.AllCommentActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * A phone number other than CheckoutTest's; CartTest also logs in through login here, so it
     * uses this one too.
     */
    static final String PHONE = "13800000008";
    @Rule
    public AppHost host = new AppHost();

    /** The goods page of a goods in the home tab's category grid (category tab index, goods name). */
    static GoodsDetailActivity openGoods(int category, String name) throws Exception {
        // Turns off the home pop-up and waits for the category names. It then moves the inner home
        // pager to the given index: 0 holds 烟台红富士苹果 and 1 holds 纯棉圆领T恤.
        AppHost.mall().setPopup(false);
        MainActivity main = AppHost.launch();
        AppHost.waitFor("the home categories", () -> AppHost.shownTexts(main.findViewById(R.id.vp_main)).contains("水果生鲜"));
        ((ViewPager) main.findViewById(R.id.vp_home)).setCurrentItem(category);
        AppHost.waitFor(name + " in the grid", () -> find(main.findViewById(R.id.vp_home), name) != null);
        click(main.findViewById(R.id.vp_home), name);
        GoodsDetailActivity detail = AppHost.next(main, GoodsDetailActivity.class);
        AppHost.waitFor("the goods", () -> name.equals(text(detail, R.id.tv_name)));
        return detail;
    }

    /** Logs in through the LoginActivity that {@code from} just opened, with the SMS code the mall sent. */
    static LoginActivity login(Activity from) {
        // Asks for an SMS code and waits until the mall has recorded one for PHONE, then types it.
        // It ticks the agreement box and logs in, returning once the login screen is finishing.
        LoginActivity login = AppHost.next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_verify_code).performClick();
        AppHost.waitFor("the SMS code", () -> AppHost.mall().lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_card)).setText(AppHost.mall().lastSmsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        AppHost.waitFor("the login", login::isFinishing);
        return login;
    }

    /** Taps the shown text under root (or the item view holding it). */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppHost.shownTexts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Text must match exactly, without trimming; hidden views and everything below them are
     * skipped, and the first match in depth-first order wins.
     */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the newest dialog to be showing and returns it, without checking its type.
     */
    static Dialog skuDialog() {
        AppHost.waitFor("the SKU dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The resource id the ImageView's drawable was created from, so the favourite icon can be
     * compared with R.mipmap ids.
     */
    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void goodsDetailShowsTheGoodsAndGatesActionsOnLogin() throws Exception {
        // The apple: 29.90, free shipping, 860 sold, 70 left, a flash sale, an unclaimed coupon,
        // the first review and two detail images.
        GoodsDetailActivity detail = openGoods(0, "烟台红富士苹果");
        assertEquals("价格 ¥29.90", text(detail, R.id.tv_price));
        assertEquals("运费:免运费", text(detail, R.id.tv_freight));
        assertEquals("已售860件", text(detail, R.id.tv_sold));
        assertEquals("剩余70件", text(detail, R.id.tv_stock));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_flash_sale).getVisibility());
        assertEquals("点击领取", text(detail, R.id.tv_coupon_tips));
        assertEquals("回购第三次了", text(detail, R.id.tv_content));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_recycler_img)).getAdapter().getItemCount());
        // Logged out, each of these six buttons starts LoginActivity; the looper runs so that the
        // start is recorded.
        for (int id : new int[]{R.id.tv_specification_choice, R.id.tv_cart, R.id.tv_buy, R.id.dtv_subscribe, R.id.dtv_customer_service, R.id.dtv_detail_cart}) {
            detail.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void chooseSkuNarrowsByStockAndAddsToCart() throws Exception {
        // The T-shirt is goods 5. The first tap on add opens login; after it the same tap opens
        // the SKU dialog with 红色 M preselected.
        GoodsDetailActivity detail = openGoods(1, "纯棉圆领T恤");
        detail.findViewById(R.id.tv_cart).performClick();
        login(detail);
        detail.findViewById(R.id.tv_cart).performClick();
        View sku = skuDialog().getWindow().getDecorView();
        assertEquals("红色 M", ((TextView) sku.findViewById(R.id.tv_specification_des)).getText().toString());
        // With red chosen, L is disabled as out of stock. Tapping red again enables L, while plus
        // stays disabled.
        assertFalse("红色 L is out of stock", find(sku, "L").isEnabled());
        click(sku, "红色");
        assertTrue(find(sku, "L").isEnabled());
        assertFalse(sku.findViewById(R.id.tv_plus).isEnabled());
        // Blue L is SKU 504 with a stock of 3: three taps on plus reach 3, and plus turns off
        // there.
        click(sku, "蓝色");
        click(sku, "L");
        assertEquals("已选：蓝色 L", ((TextView) sku.findViewById(R.id.tv_specification_des)).getText().toString());
        for (int i = 0; i < 3; i++) sku.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", ((TextView) sku.findViewById(R.id.tv_quantity)).getText().toString());
        assertFalse("bounded by the stock of 3", sku.findViewById(R.id.tv_plus).isEnabled());
        sku.findViewById(R.id.tv_cart).performClick();
        // Adding puts 3 on the cart badge and the choice into the specification row.
        AppHost.waitFor("the badge", () -> "3".equals(text(detail, R.id.badgeCount)));
        assertEquals("蓝色 L x3", text(detail, R.id.tv_specification_choice));


        // Buy now sends spuId 5, skuId 504 and count 3 to the order confirmation screen.
        detail.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(5, buy.getIntExtra("spuId", 0));
        assertEquals(504, buy.getIntExtra("skuId", 0));
        assertEquals(3, buy.getIntExtra("count", 0));
    }

    @Test
    public void aChoiceFromTheSpecificationRowAfterAnAddAddsNothing() throws Exception {
        GoodsDetailActivity detail = openGoods(0, "烟台红富士苹果");
        // After login, one add through the dialog makes the badge 1, and a second tap on add makes
        // it 2.
        detail.findViewById(R.id.tv_cart).performClick();
        login(detail);
        CheckoutTest.chooseSku(detail, R.id.tv_cart);
        AppHost.waitFor("the first add", () -> "1".equals(text(detail, R.id.badgeCount)));
        AppHost.tap(detail.findViewById(R.id.tv_cart));
        AppHost.waitFor("the second add", () -> "2".equals(text(detail, R.id.badgeCount)));
        // Confirming a SKU opened from the specification row must not add. For 1.5 s the looper
        // runs every 20 ms, and the badge must stay at 2 each time.
        CheckoutTest.chooseSku(detail, R.id.iv_more_specification);
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2", text(detail, R.id.badgeCount));
        }
    }

    @Test
    public void favouriteAndCouponPersistOnTheServer() throws Exception {
        GoodsDetailActivity detail = openGoods(0, "烟台红富士苹果");
        // Favourite needs login. After it, the icon changes to subscribed and the coupon reads
        // 已领取, and a second claim is refused with a toast.
        detail.findViewById(R.id.dtv_subscribe).performClick();
        login(detail);
        detail.findViewById(R.id.dtv_subscribe).performClick();
        AppHost.waitFor("favourite", () -> icon(detail, R.id.dtv_subscribe) == R.mipmap.icon_subscribed);
        detail.findViewById(R.id.rl_goods_coupon).performClick();
        AppHost.waitFor("the claim", () -> "已领取".equals(text(detail, R.id.tv_coupon_tips)));
        detail.findViewById(R.id.rl_goods_coupon).performClick();
        AppHost.waitFor("the second claim refused", () -> "已经领取过该优惠券".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A new page built from the same intent must show both states: the coupon stays claimed
        // and the favourite set. Unfavouriting there shows in a third page.
        GoodsDetailActivity again = Robolectric.buildActivity(GoodsDetailActivity.class, detail.getIntent()).setup().get();
        AppHost.waitFor("the goods", () -> "已领取".equals(text(again, R.id.tv_coupon_tips)));
        assertEquals(R.mipmap.icon_subscribed, icon(again, R.id.dtv_subscribe));
        again.findViewById(R.id.dtv_subscribe).performClick();
        AppHost.waitFor("unfavourite", () -> icon(again, R.id.dtv_subscribe) == R.mipmap.detail_favorite);
        GoodsDetailActivity third = Robolectric.buildActivity(GoodsDetailActivity.class, detail.getIntent()).setup().get();
        AppHost.waitFor("the goods", () -> "已领取".equals(text(third, R.id.tv_coupon_tips)));
        assertEquals(R.mipmap.detail_favorite, icon(third, R.id.dtv_subscribe));
    }

    @Test
    public void allReviewsFilterByTag() throws Exception {
        GoodsDetailActivity detail = openGoods(0, "烟台红富士苹果");
        // All reviews lists 3. The tag 物流快(2) narrows them to 2, which include 个头均匀，包装完好 and not
        // the 回购第三次了 review shown on the detail page.
        detail.findViewById(R.id.rl_all_comment).performClick();
        AllCommentActivity all = AppHost.next(detail, AllCommentActivity.class);
        RecyclerView list = all.findViewById(R.id.rv_list);
        AppHost.waitFor("the reviews", () -> list.getAdapter().getItemCount() == 3);
        click(all.findViewById(R.id.tfl_tag), "物流快(2)");
        AppHost.waitFor("the tag's reviews", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(AppHost.shownTexts(list).contains("个头均匀，包装完好"));
        assertFalse(AppHost.shownTexts(list).contains("回购第三次了"));
    }
}

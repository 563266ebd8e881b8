/*
 * Drives the cart tab of the main screen against the mall server. openCart logs a new user in,
 * puts lines into the cart through the API and waits for the cart list to show them. The tests
 * then tap rows and bottom buttons and check the total, the quantity buttons, the pay intent and
 * the empty-cart screen. The helpers row, tap and text read the fields main and cart, which only
 * openCart sets, so openCart must run first in each test.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.view.FragmentContentActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule
    public AppHost host = new AppHost();
    /**
     * Set by openCart to the MainActivity opened after login; the first launched activity is only
     * used to reach the login screen.
     */
    private MainActivity main;
    private RecyclerView cart;

    /** A new user logs in from the cart tab, has the lines {gid, sku, count} in the cart, and opens the cart tab. */
    private View openCart(int[]... lines) throws Exception {
        // Turns the server's pop-up off before launch, so no pop-up dialog is shown on the main
        // screen during the test.
        AppHost.mall().setPopup(false);
        MainActivity start = AppHost.launch();
        AppHost.waitFor("the tabs", () -> ((ViewPager) start.findViewById(R.id.vp_main)).getAdapter() != null);
        ((BottomBarLayout) start.findViewById(R.id.bbl)).getBottomItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen starts a fresh MainActivity, and the rest of the test works on that
        // one.
        MainActivity after = AppHost.next(GoodsDetailTest.login(start), MainActivity.class);
        // Cart lines go straight to the API with the new user's session, blocking until each
        // answer, before the cart tab of the new activity is opened.
        for (int[] l : lines) RetrofitHelper.getApiService().add2Cart(l[0], l[1], l[2]).blockingFirst();
        main = after;
        AppHost.waitFor("the tabs", () -> ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter() != null);
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cart = main.findViewById(R.id.rv_cart);
        // With no lines this waits for an empty adapter, which the empty-cart test relies on.
        AppHost.waitFor("the cart", () -> cart.getAdapter().getItemCount() == lines.length);
        return main.findViewById(R.id.vp_main);
    }

    /**
     * Idles the looper first so that pending layout and adapter updates are applied and the view
     * holder for the position exists.
     */
    private View row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return cart.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Taps a view inside a row, then waits until the check-out total reads the expected text,
     * because the total changes only after the tap's effects have run.
     */
    private void tap(int position, int id, String total) {
        row(position, id).performClick();
        AppHost.waitFor("total " + total, () -> total.equals(text(R.id.tv_check_amount)));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void cartSelectsChangesDeletesAndPays() throws Exception {
        openCart(new int[]{5, 501, 2}, new int[]{5, 504, 1});
        assertEquals("合计: ¥180.00", text(R.id.tv_check_amount));
        tap(0, R.id.iv_check, "合计: ¥62.00");
        tap(1, R.id.tv_plus, "合计: ¥124.00");
        assertEquals("2", ((TextView) row(1, R.id.tv_count)).getText().toString());

        main.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(8, pay.getIntExtra("isCart", 0));

        main.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        AppHost.waitFor("the selected line deleted", () -> cart.getAdapter().getItemCount() == 1);
        assertEquals("红色 M", ((TextView) row(0, R.id.tv_sku)).getText().toString());
        assertEquals("合计: ¥0.00", text(R.id.tv_check_amount));
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        AppHost.waitFor("the badge", () -> AppHost.shownTexts(bar.getBottomItem(2)).contains("2"));
    }

    @Test
    public void selectAllFollowsTheLinesAndTheServer() throws Exception {
        openCart(new int[]{1, 101, 1}, new int[]{2, 201, 1});
        View checkAll = main.findViewById(R.id.checkAll);
        assertTrue(checkAll.isSelected());
        tap(1, R.id.iv_check, "合计: ¥29.90");
        assertFalse(checkAll.isSelected());
        // Select-all switches between all lines and none, and the total follows: 78.90, then 0.00,
        // after which pay is refused with a toast.
        checkAll.performClick();
        AppHost.waitFor("all selected", () -> "合计: ¥78.90".equals(text(R.id.tv_check_amount)));
        assertTrue(checkAll.isSelected());
        checkAll.performClick();
        AppHost.waitFor("none selected", () -> "合计: ¥0.00".equals(text(R.id.tv_check_amount)));
        assertFalse(checkAll.isSelected());
        main.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择商品!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        openCart(new int[]{5, 504, 3}, new int[]{2, 201, 1});
        assertFalse(row(0, R.id.tv_plus).isEnabled());
        assertFalse(row(1, R.id.tv_minus).isEnabled());
        // performClick runs the listener even on a disabled view, so this checks the stock refusal
        // itself, which shows as a toast.
        row(0, R.id.tv_plus).performClick();
        AppHost.waitFor("the stock refusal", () -> "库存不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Before the tap the total is 3 × 62.00 + 49.00 = 235.00; one fewer gives 124.00 + 49.00 =
        // 173.00, and below the stock plus is enabled again.
        tap(0, R.id.tv_minus, "合计: ¥173.00");
        assertTrue(row(0, R.id.tv_plus).isEnabled());
    }

    @Test
    public void emptyCartGoesShoppingAndRecommendationsOpenTheGoods() throws Exception {
        // With no lines the empty view shows five recommended goods. Tapping one starts the goods
        // page for SPU 13, the go-shopping button moves the pager back to tab 0, and the message
        // button opens a screen with its own recommendations.
        View pager = openCart();
        AppHost.waitFor("the recommendations", () -> ((RecyclerView) main.findViewById(R.id.rv_recommend)).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cart_empty).getVisibility());
        GoodsDetailTest.click(main.findViewById(R.id.rv_recommend), "不锈钢保温杯");
        assertEquals(13, shadowOf(main).getNextStartedActivity().getIntExtra(GoodsDetailActivity.SPU_ID, 0));
        main.findViewById(R.id.tv_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) pager).getCurrentItem());
        main.findViewById(R.id.tv_msg).performClick();
        FragmentContentActivity msg = AppHost.next(main, FragmentContentActivity.class);
        AppHost.waitFor("the message centre's recommendations", () -> ((RecyclerView) msg.findViewById(R.id.rv_recommend)).getAdapter().getItemCount() == 5);
    }
}

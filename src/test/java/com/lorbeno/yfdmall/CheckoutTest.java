/*
 * Drives the checkout flows end to end. A logged-in user gets an address through a direct server
 * call, opens goods from the home categories, buys at once or through the cart, picks payment and
 * discounts on the order confirmation screen, and commits. The static helpers find views by their
 * shown text, tap them and idle the main looper, so each tap's effects land before the next check.
 * The tests then assert on the screens' texts and on the orders the mall server recorded for the
 * phone number. Each test logs in first, because post and the order screens need the stored
 * session token.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorbeno.yfdmall.adapter.CartAdapter;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.ProductSkuDialog;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.MyAddressActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;
import com.lorbeno.yfdmall.view.OrderListActivity;
import com.lorbeno.yfdmall.view.OrderPayResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * The user's phone number; the server's order list for it is checked after the commits.
     */
    static final String PHONE = "13800000010";
    @Rule
    public AppHost host = new AppHost();

    /** Logs in as a new user through the real LoginActivity; returns the MainActivity it opens. */
    static MainActivity login(MainActivity main, String phone) {
        return AppHost.login(main, phone);
    }

    /** Taps the shown text under root (its first clickable ancestor), then runs the main looper. */
    static void tap(View root, String text) {
        // Only shown views are searched, and text is compared trimmed; a missing text fails the
        // test at once.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first in child order and returns the first shown TextView whose trimmed text
     * matches. Hidden subtrees are skipped as a whole, since isShown is false under a hidden
     * parent.
     */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The row showing the text in a list of the given adapter type. */
    static View row(View v, Class<?> adapter, String goods) {
        if (!v.isShown()) return null;
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                if (find(row, goods) != null) return row;
            }
        } else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = row(((ViewGroup) v).getChildAt(i), adapter, goods);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Returns null when no ProductSkuDialog is showing, so callers wait on it; unlike
     * GoodsDetailTest.skuDialog it does not wait itself.
     */
    static Dialog skuDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProductSkuDialog && d.isShowing()).findFirst().orElse(null);
    }

    /** A tap; the main looper then runs, as ButterKnife's click listeners drop a tap until it has. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A call of the logged-in user to the mall server, for what other screens send; returns the answer. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.mall().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", SPUtils.getInstance().getString("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user's address, as the address screen sends it (AddressBookTest drives that screen). */
    static void addAddress(String name) throws Exception {
        // Only the name varies; the phone 13900000000 is what the confirmation screen's tips line
        // shows after the name.
        post("api/v1/address/add", "name=" + name + "&phone=13900000000&province=浙江省&city=杭州市&area=西湖区&detail=文三路1号");
    }

    /** From the home page, after a tap on the category name: the goods' detail page. */
    static GoodsDetailActivity openGoods(MainActivity main, String category, String goods) {
        // Each wait covers a list that fills only after its data arrives: first the category
        // names, then the goods row in a RecommendAdapter list, then the detail page.
        AppHost.waitFor("the categories", () -> find(root(main), category) != null);
        tap(root(main), category);
        AppHost.waitFor(goods, () -> row(root(main), RecommendAdapter.class, goods) != null);
        row(root(main), RecommendAdapter.class, goods).performClick();
        GoodsDetailActivity detail = AppHost.next(main, GoodsDetailActivity.class);
        AppHost.waitFor("the goods detail", () -> find(root(detail), goods) != null);
        return detail;
    }

    /** Taps the detail page's button (buy or add to cart), then confirms the preselected first SKU. */
    static void chooseSku(GoodsDetailActivity detail, int button) {
        // The first SKU is already selected in the dialog, so confirming at once is enough; the
        // button passed in decides between buying and adding to the cart.
        detail.findViewById(button).performClick();
        AppHost.waitFor("the SKU dialog", () -> skuDialog() != null);
        skuDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Buys one of the first SKU at once and returns the confirmation screen once its total reads,
     * for example, 实付金额 ¥29.90.
     */
    static OrderConfirmActivity buy(MainActivity main, String category, String goods, String total) {
        GoodsDetailActivity detail = openGoods(main, category, goods);
        chooseSku(detail, R.id.tv_buy);
        OrderConfirmActivity confirm = AppHost.next(detail, OrderConfirmActivity.class);
        AppHost.waitFor("the order", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥" + total));
        return confirm;
    }

    @Test
    public void buyOneSkuPaidByBalance() throws Exception {
        // Balance covers the whole 29.90 with free shipping, so the total becomes 0.00. Commit
        // finishes the screen and opens the result, and exactly one order is stored.
        MainActivity main = login(AppHost.launch(), PHONE);
        addAddress("张三");
        OrderConfirmActivity confirm = buy(main, "水果生鲜", "烟台红富士苹果", "29.90");
        assertEquals("张三　13900000000", text(confirm, R.id.tv_tips));
        assertEquals("¥0.00", text(confirm, R.id.tv_ship_price));
        click(confirm, R.id.ll_yfd_coin);
        AppHost.waitFor("the balance cut", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥0.00"));
        assertEquals("-¥29.90", text(confirm, R.id.tv_balance_discount));
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the payment", confirm::isFinishing);
        OrderPayResultActivity result = AppHost.next(confirm, OrderPayResultActivity.class);
        AppHost.waitFor("the result", () -> AppHost.shownTexts(root(result)).contains("支付成功"));
        assertTrue(AppHost.shownTexts(root(result)).containsAll(Arrays.asList("实付金额 ¥0.00", "余额", "返回首页", "查看订单")));
        assertEquals(1, AppHost.mall().orderIds(PHONE).size());
        click(result, R.id.tv_order);
        // The result's order button asks OrderListActivity for tab 2.
        assertEquals(2, shadowOf(result).getNextStartedActivity().getIntExtra(OrderListActivity.KEY, 0));
    }

    @Test
    public void cartCheckoutByAlipayUnpaidLeadsToThePayTab() throws Exception {
        MainActivity main = login(AppHost.launch(), PHONE);
        addAddress("张三");
        // Adds the mango to the cart, waits for the 添加成功 toast and pays from the cart tab: 49.00
        // of goods plus 8.00 shipping make 57.00.
        GoodsDetailActivity detail = openGoods(main, "水果生鲜", "海南金煌芒果");
        chooseSku(detail, R.id.tv_cart);
        AppHost.waitFor("the cart line", () -> ShadowToast.showedToast("添加成功"));
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(2).performClick();
        AppHost.waitFor("the cart", () -> row(root(main), CartAdapter.class, "海南金煌芒果") != null);
        click(main, R.id.tv_pay);
        OrderConfirmActivity confirm = AppHost.next(main, OrderConfirmActivity.class);
        AppHost.waitFor("the order", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥57.00"));
        assertEquals("¥8.00", text(confirm, R.id.tv_ship_price));
        // Alipay without a paid result ends on the order list at tab 1, and the order is still
        // stored.
        click(confirm, R.id.ll_alipay);
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the unpaid answer", confirm::isFinishing);
        assertEquals(1, AppHost.next(confirm, OrderListActivity.class).getIntent().getIntExtra(OrderListActivity.KEY, 0));
        assertEquals(1, AppHost.mall().orderIds(PHONE).size());
    }

    @Test
    public void discountCardThenAlipayPaidOpensTheResult() throws Exception {
        MainActivity main = login(AppHost.launch(), PHONE);
        addAddress("张三");
        // The discount card given to the user takes 1.50 off: 29.90 − 1.50 = 28.40.
        AppHost.mall().giveVip(PHONE);
        OrderConfirmActivity confirm = buy(main, "水果生鲜", "烟台红富士苹果", "29.90");
        click(confirm, R.id.ll_vip_discount);
        AppHost.waitFor("the card cut", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥28.40"));
        assertEquals("-¥1.50", text(confirm, R.id.tv_supervip_discount));
        // Balance and card exclude each other: balance hides the card row and brings the total to
        // 0.00, and choosing the card and Alipay returns it to 28.40.
        click(confirm, R.id.ll_yfd_coin);
        AppHost.waitFor("balance instead of the card", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥0.00"));
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_super_vip).getVisibility());
        click(confirm, R.id.ll_vip_discount);
        click(confirm, R.id.ll_alipay);
        AppHost.waitFor("the card again", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥28.40"));
        // setNextPaid makes the next Alipay call count as paid, so the result screen opens and
        // names the method as Alipay plus card.
        PayTask.setNextPaid();
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the payment", confirm::isFinishing);
        OrderPayResultActivity result = AppHost.next(confirm, OrderPayResultActivity.class);
        assertTrue(AppHost.shownTexts(root(result)).contains("支付宝加打折卡"));
    }

    @Test
    public void noAddressOrTooLittleBalanceIsRefused() throws Exception {
        MainActivity main = login(AppHost.launch(), PHONE);
        // The shoes cost 209.00 and the user has no address yet, so commit is refused with a
        // toast.
        OrderConfirmActivity confirm = buy(main, "服饰鞋包", "休闲运动鞋", "209.00");
        assertEquals("请添加地址", text(confirm, R.id.tv_address));
        click(confirm, R.id.tv_commit);
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        // The address is added on the server after the screen opened, so it is picked from the
        // address list; 使用 selects it and the confirmation screen shows it.
        addAddress("张三");
        click(confirm, R.id.rl_address);
        MyAddressActivity addresses = AppHost.next(confirm, MyAddressActivity.class);
        AppHost.waitFor("the address list", () -> find(root(addresses), "使用") != null);
        tap(root(addresses), "使用");
        AppHost.waitFor("the address chosen", () -> text(confirm, R.id.tv_tips).equals("张三　13900000000"));
        // Balance brings 209.00 down to 9.00, yet the server refuses with 余额不足. The wait is on the
        // screen's log line for that answer; then the toast must show it, no order may exist and
        // the screen stays open.
        click(confirm, R.id.ll_yfd_coin);
        AppHost.waitFor("the balance cut", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥9.00"));
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the server's answer", () -> ShadowLog.getLogsForTag("OrderConfirmActivity").stream().anyMatch(l -> l.msg.contains("余额不足")));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.mall().orderIds(PHONE).isEmpty());
        assertTrue(!confirm.isFinishing());
    }
}

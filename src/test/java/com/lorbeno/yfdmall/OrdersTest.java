/*
 * Follows an order through its life on the app and the test mall: buying, leaving it unpaid,
 * paying again, cancelling, shipping, tracking, receipt, review, refund, and the states in which
 * the mall refuses a change. Setup reuses CheckoutTest's statics for login, address, buying and
 * view lookups. unpaidOrder and paidOrder build the two starting points, and mine opens an entry
 * on the Mine tab. Screens fill after network answers, so each check waits through
 * AppHost.waitFor, directly or through shown, dialog and frames. Direct post calls read or change
 * mall state that the screens do not show.
 */
package com.lorbeno.yfdmall;

import static com.lorbeno.yfdmall.CheckoutTest.PHONE;
import static com.lorbeno.yfdmall.CheckoutTest.buy;
import static com.lorbeno.yfdmall.CheckoutTest.click;
import static com.lorbeno.yfdmall.CheckoutTest.find;
import static com.lorbeno.yfdmall.CheckoutTest.post;
import static com.lorbeno.yfdmall.CheckoutTest.root;
import static com.lorbeno.yfdmall.CheckoutTest.tap;
import static com.lorbeno.yfdmall.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.CouponDialog;
import com.lorbeno.yfdmall.customview.dialog.RepayDialog;
import com.lorbeno.yfdmall.customview.dialog.SingleChoiceDialog;
import com.lorbeno.yfdmall.view.DeliveryStateActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.MyCommentActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;
import com.lorbeno.yfdmall.view.OrderDetailActivity;
import com.lorbeno.yfdmall.view.OrderListActivity;
import com.lorbeno.yfdmall.view.OrderPayResultActivity;
import com.lorbeno.yfdmall.view.RefundActivity;
import com.lorbeno.yfdmall.view.RefundChoiceActivity;
import com.lorbeno.yfdmall.view.RefundDetailActivity;
import com.lorbeno.yfdmall.view.RefundListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public AppHost host = new AppHost();
    /**
     * Set by unpaidOrder or paidOrder; mine reads it, so one of those must run first.
     */
    private MainActivity main;

    /** A new user with an address buys the apples; Alipay answers unpaid: the order list's to-pay tab. */
    private OrderListActivity unpaidOrder() throws Exception {
        // The confirm screen finishing is the sign that the Alipay attempt returned; the order
        // list then opens and must show the to-pay tab.
        main = CheckoutTest.login(AppHost.launch(), PHONE);
        CheckoutTest.addAddress("张三");
        OrderConfirmActivity confirm = buy(main, "水果生鲜", "烟台红富士苹果", "29.90");
        click(confirm, R.id.ll_alipay);
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the unpaid answer", confirm::isFinishing);
        return shown(AppHost.next(confirm, OrderListActivity.class), "待付款");
    }

    /** The same order paid by balance; returns its id. */
    private int paidOrder() throws Exception {
        main = CheckoutTest.login(AppHost.launch(), PHONE);
        CheckoutTest.addAddress("张三");
        OrderConfirmActivity confirm = buy(main, "水果生鲜", "烟台红富士苹果", "29.90");
        // Choosing the balance brings the ¥29.90 apples to ¥0.00 due, so the commit pays with no
        // outside payment.
        click(confirm, R.id.ll_yfd_coin);
        AppHost.waitFor("the balance cut", () -> text(confirm, R.id.tv_amount_total).equals("实付金额 ¥0.00"));
        click(confirm, R.id.tv_commit);
        AppHost.waitFor("the payment", confirm::isFinishing);
        AppHost.next(confirm, OrderPayResultActivity.class);
        // This new user has placed exactly one order, so index 0 is that order's id.
        return AppHost.mall().orderIds(PHONE).get(0);
    }

    /** An entry of the Mine page: the screen it opens. */
    private <T extends android.app.Activity> T mine(int entry, Class<T> type) {
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        // Bottom item 3 shows the Mine page before the entry is clicked; AppHost.next then checks
        // the started activity against type and returns it.
        click(main, entry);
        return AppHost.next(main, type);
    }

    /**
     * Waits until some view under a's root shows text, then returns a so calls can be chained.
     */
    private static <T extends android.app.Activity> T shown(T a, String text) {
        AppHost.waitFor(text, () -> find(root(a), text) != null);
        return a;
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Robolectric's shown-dialog list keeps dialogs that were since dismissed, so both the
        // wait and the pick filter on isShowing.
        AppHost.waitFor(type.getSimpleName(), () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing()));
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).findFirst().get();
    }

    @Test
    public void unpaidOrderIsPaidAgainByBalance() throws Exception {
        OrderListActivity list = unpaidOrder();
        // The to-pay button opens RepayDialog with the ¥29.90 total. Committing it makes the list
        // start a new OrderListActivity, which must show the to-ship tab.
        tap(root(list), "去支付");
        Dialog repay = dialog(RepayDialog.class);
        AppHost.waitFor("the amount", () -> find(repay.getWindow().getDecorView(), "总金额 ¥29.90") != null);
        repay.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor("the repayment", () -> shadowOf(list).peekNextStartedActivity().getComponent().getClassName().equals(OrderListActivity.class.getName()));
        shown(AppHost.next(list, OrderListActivity.class), "待发货");
    }

    @Test
    public void orderDetailCancelsAnUnpaidOrder() throws Exception {
        OrderListActivity list = unpaidOrder();
        tap(root(list), "烟台红富士苹果");
        // The detail's order number label is followed by a number starting YF. The CouponDialog
        // below is fed that number, obtained by cutting the label off, to check that it shows the
        // same total.
        OrderDetailActivity detail = shown(AppHost.next(list, OrderDetailActivity.class), "等待买家付款");
        assertTrue(text(detail, R.id.tv_order_num).startsWith("订单编号: YF"));
        CouponDialog pay = new CouponDialog(detail).addContent(new RepayDataBean(text(detail, R.id.tv_order_num).substring("订单编号: ".length()), 0, "29.90", 1, "0"));
        pay.show();
        AppHost.waitFor("the pay options", () -> ((TextView) pay.findViewById(R.id.tv_amount_total)).getText().toString().equals("总金额 ¥29.90"));
        pay.dismiss();
        // On an unpaid order this button cancels it. The detail must then show the cancelled
        // state, and the mall's list for that status must come back empty.
        click(detail, R.id.tv_rebuy);
        AppHost.waitFor("the cancelled order", () -> find(root(detail), "订单已取消") != null);
        assertTrue(post("api/v1/order/list", "page=1&order_status=-0").contains("\"data\":[]"));

        // For id 999, which the mall does not hold, the refusal toast shows. Clicking copy, rebuy
        // and the state row afterwards must not finish the screen.
        OrderDetailActivity missing = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.KEY, "999")).setup().get();
        AppHost.waitFor("the refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.tv_copy, R.id.tv_rebuy, R.id.rl_state}) click(missing, id);
        assertFalse(missing.isFinishing());
    }

    @Test
    public void shippedOrderIsReceivedAndReviewed() throws Exception {
        int id = paidOrder();
        // A carrier, waybill and one tracking event make the order appear in the to-receive tab
        // with its track button.
        AppHost.mall().ship(id, "顺丰速运", "SF1");
        AppHost.mall().addTracking(id, "已到达杭州转运中心");
        OrderListActivity list = shown(mine(R.id.tv_receiving, OrderListActivity.class), "查看物流");
        // Confirming receipt removes the button; the order then moves to the to-review entry.
        tap(root(list), "确认收货");
        AppHost.waitFor("the receipt", () -> find(root(list), "确认收货") == null);
        shown(mine(R.id.tv_comment, OrderListActivity.class), "烟台红富士苹果");

        // The review goes in through the API, and the My comments screen must show its text.
        post("api/v1/discuss/submit", "id=" + id + "&content=很甜&score=5");
        shown(mine(R.id.tv_comments, MyCommentActivity.class), "很甜");
    }

    /** AppHost.waitFor stepping the clock a frame at a time (the tracking screen lays itself out again every frame). */
    private static void frames(String what, BooleanSupplier condition) {
        // Each poll first moves the main looper's clock by 16 ms, so with frames paused, time
        // advances only as often as waitFor polls.
        AppHost.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void trackingScreenShowsTheEventsAndConfirmsReceipt() throws Exception {
        int id = paidOrder();
        AppHost.mall().ship(id, "顺丰速运", "SF1");
        AppHost.mall().addTracking(id, "已到达杭州转运中心");
        OrderListActivity list = shown(mine(R.id.tv_receiving, OrderListActivity.class), "查看物流");
        ShadowChoreographer.setPaused(true); // frames run only as the clock steps, so idle() ends
        tap(root(list), "查看物流");
        DeliveryStateActivity track = AppHost.next(list, DeliveryStateActivity.class);
        frames("the events", () -> find(root(track), "已到达杭州转运中心") != null);
        // Row 2 of the step list must be the pickup line, built from the carrier and waybill that
        // ship was given.
        assertEquals("【顺丰速运】已揽收，运单号 SF1", AppHost.shownTexts(track.findViewById(R.id.rv_step)).get(2));
        assertEquals("顺丰速运 快递单号SF1", text(track, R.id.tv_company) + " " + text(track, R.id.tv_num));
        click(track, R.id.tv_receiving);
        frames("the receipt", track::isFinishing);
        frames("the refreshed list", () -> find(root(list), "查看物流") == null);
        // The trailing comma keeps the match exact: "id":1, cannot be satisfied by an order with
        // id 12.
        assertTrue(post("api/v1/order/list", "page=1&order_status=5").contains("\"id\":" + id + ","));
    }

    @Test
    public void refundIsAppliedListedAndRefunded() throws Exception {
        paidOrder();
        // A paid, unshipped order sits in the to-ship tab with the after-sale button.
        OrderListActivity list = shown(mine(R.id.tv_shipment, OrderListActivity.class), "申请售后");
        tap(root(list), "申请售后");
        RefundChoiceActivity choice = AppHost.next(list, RefundChoiceActivity.class);
        click(choice, R.id.rl_refund_cash);
        RefundActivity refund = AppHost.next(choice, RefundActivity.class);
        // The refund amount comes prefilled with the full ¥29.90 paid.
        assertEquals("29.90", text(refund, R.id.et_amount));
        click(refund, R.id.tv_reason);
        tap(dialog(SingleChoiceDialog.class).getWindow().getDecorView(), "不想要了");
        ((EditText) refund.findViewById(R.id.et_input)).setText("拍错了");
        click(refund, R.id.tv_commit);
        AppHost.waitFor("the application", refund::isFinishing);
        // The mall settles the single refund of this user with 3 before the refund list is opened.
        AppHost.mall().verifyRefund(AppHost.mall().refundIds(PHONE).get(0), 3);
        RefundListActivity refunds = shown(mine(R.id.tv_refund, RefundListActivity.class), "烟台红富士苹果");
        tap(root(refunds), "烟台红富士苹果");
        RefundDetailActivity detail = AppHost.next(refunds, RefundDetailActivity.class);
        AppHost.waitFor("the refund", () -> text(detail, R.id.tv_name).equals("烟台红富士苹果"));
        assertTrue(text(detail, R.id.tv_reason).contains("不想要了"));
        assertTrue(text(detail, R.id.tv_amount).contains("29.90"));
        // The refund detail's order label ends in a full-width colon, unlike the order detail's.
        assertTrue(text(detail, R.id.tv_order_num).startsWith("订单编号：YF"));
    }

    @Test
    public void serverRefusesMovesTheOrderStateForbids() throws Exception {
        int id = paidOrder();
        // The order of calls matters: cancel and receipt are refused for a paid, unshipped order.
        // A refund application is then accepted, and a change request made afterwards is refused
        // because that refund is still open.
        assertTrue(post("api/v1/order/cancel", "id=" + id).contains("已付款的订单不能取消"));
        assertTrue(post("api/v1/order/userconfirm", "id=" + id).contains("订单尚未发货"));
        assertTrue(post("api/v1/order/dorefund", "id=" + id + "&apply_type=1&reason=不想要了").contains("\"code\":200"));
        assertTrue(post("api/v1/order/dochange", "id=" + id + "&reason=不想要了").contains("已有售后申请在处理"));
    }
}

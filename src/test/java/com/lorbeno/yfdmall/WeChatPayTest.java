/*
 * Tests the WeChat pay path of checkout without the WeChat app. payWithWeChat() logs in, adds an
 * address, buys an apple and commits the order with WeChat pay selected. It then builds a PayResp
 * with the given error code into the same MMessageActV2 arguments the SDK uses to deliver an
 * answer, and sends them. The test catches the intent this starts, builds WXPayEntryActivity from
 * it and checks that it finishes at once. The order confirm screen's reaction then depends on the
 * code: 0 opens the pay result and -2 opens the order list.
 */
package com.lorbeno.yfdmall;

import static com.lorbeno.yfdmall.CheckoutTest.PHONE;
import static com.lorbeno.yfdmall.CheckoutTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;
import com.lorbeno.yfdmall.view.OrderListActivity;
import com.lorbeno.yfdmall.view.OrderPayResultActivity;
import com.lorbeno.yfdmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    @Rule
    public AppHost host = new AppHost();

    /** Pays an apple with WeChat, whose answer then comes back with the given code as the SDK delivers it. */
    static OrderConfirmActivity payWithWeChat(int errCode) throws Exception {
        MainActivity main = CheckoutTest.login(AppHost.launch(), PHONE);
        CheckoutTest.addAddress("张三");
        OrderConfirmActivity confirm = CheckoutTest.buy(main, "水果生鲜", "烟台红富士苹果", "29.90");
        click(confirm, R.id.ll_wechat_pay);
        click(confirm, R.id.tv_commit);
        // Waits until the back end holds exactly one order for the phone, so the answer sent below
        // belongs to it.
        AppHost.waitFor("the order", () -> AppHost.mall().orderIds(PHONE).size() == 1);
        Application app = RuntimeEnvironment.getApplication();
        // Only errCode is set; toBundle writes the response into the bundle the SDK's message
        // carries.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The answer is addressed to the package's wxapi.WXPayEntryActivity, the class checked
        // below.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Adds the SDK's message token to the bundle alongside the response.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send starts an activity through the application, which is why the intent is read from
        // the application's shadow.
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        // setup() creates, starts and resumes the entry activity with the caught intent, which
        // hands the response on.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        return confirm;
    }

    @Test
    public void weChatPaidOpensTheResult() throws Exception {
        // Code 0 is WeChat's success code: the confirm screen finishes and opens the pay result,
        // which names WeChat as the way paid.
        OrderConfirmActivity confirm = payWithWeChat(0);
        assertTrue(confirm.isFinishing());
        OrderPayResultActivity result = AppHost.next(confirm, OrderPayResultActivity.class);
        assertTrue(AppHost.shownTexts(CheckoutTest.root(result)).contains("微信"));
    }

    @Test
    public void weChatCancelledLeadsToThePayTab() throws Exception {
        // Code -2 is WeChat's user-cancel code: the confirm screen finishes and opens the order
        // list with KEY 1.
        OrderConfirmActivity confirm = payWithWeChat(-2);
        assertTrue(confirm.isFinishing());
        assertEquals(1, AppHost.next(confirm, OrderListActivity.class).getIntent().getIntExtra(OrderListActivity.KEY, 0));
    }
}

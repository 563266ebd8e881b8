/*
 * Covers store rebates, paid promotions started from an H5 page, links into the app through the
 * yfdmall scheme and through WeChat, and a few screens reached only by building them directly.
 * Other shoppers act on the mall through api, a form POST that asserts the JSON code is 200, using
 * tokens from apiLogin. The user under test logs in through the real screens via login.
 * promotionPage stores the buyer's token and the opened CommonH5Activity in fields that the
 * promotion tests read afterwards, so it must run first in those tests.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureMimeType;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.CityPickerDialog;
import com.lorbeno.yfdmall.customview.dialog.PicSelectorDialog;
import com.lorbeno.yfdmall.main.home.HomeFragment;
import com.lorbeno.yfdmall.network.utils.EncryptUtils;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.ProfitActivity;
import com.lorbeno.yfdmall.view.PayPromotionActivity;
import com.lorbeno.yfdmall.view.ProfitCheckActivity;
import com.lorbeno.yfdmall.view.RankingActivity;
import com.lorbeno.yfdmall.view.SchemeActivity;
import com.lorbeno.yfdmall.view.SplashActivity;
import com.lorbeno.yfdmall.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.time.Duration;

import mallserver.MallServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RebatePromotionLinkTest {
    /**
     * STORE is given role 1 by setRole in the rebate test; BUYER places the order there and buys
     * the promotion in the H5 tests.
     */
    private static final String STORE = "13900000001", BUYER = "13900000002";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void storeConfirmsArrivalThenSeesRebateAndSettlement() throws Exception {
        MallServer mall = AppHost.mall();
        // STORE logs in once on the API before setRole is applied; that token is not kept.
        apiLogin(STORE);
        mall.setRole(STORE, 1);
        String buyer = apiLogin(BUYER);
        api("api/v1/address/add", buyer, "name", "李四", "phone", BUYER, "province", "山东省", "city", "烟台市", "area", "芝罘区", "detail", "幸福路1号");
        // The order's parameters travel as one encrypted JSON string under order_params, not as
        // separate form fields.
        api("api/v2/order/place", buyer, "from", "1", "order_params", EncryptUtils.encryptParams("{\"goods_id\":1,\"sku_id\":101,\"count\":1,\"pay_type\":2}"));
        mall.ship(mall.orderIds(BUYER).get(0), null, null);

        MainActivity main = login(STORE);
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        View rebate = main.findViewById(R.id.iv_rebate);
        // The rebate entry is not shown right after switching tabs, so the test waits for it
        // before tapping.
        AppHost.waitFor("the rebate entry", rebate::isShown);
        tap(rebate);
        ProfitActivity profit = AppHost.next(main, ProfitActivity.class);
        ViewPager pager = profit.findViewById(R.id.vp_pager);
        AppHost.waitFor("the arrival to confirm", () -> AppHost.shownTexts(pager).contains("待到货"));
        assertTrue(AppHost.shownTexts(pager).contains("烟台红富士苹果"));
        // Page 0 lists the order awaiting arrival; its button confirms arrival, and the row must
        // change to the arrived state.
        tap(pager.findViewById(R.id.tv_btn));
        AppHost.waitFor("the arrival confirmed", () -> AppHost.shownTexts(pager).contains("已到货"));

        // Switching without smooth scroll makes the page change at once. Page 1 must then list a
        // rebate line starting with +¥.
        pager.setCurrentItem(1, false);
        AppHost.waitFor("the rebate", () -> AppHost.shownTexts(pager).stream().anyMatch(t -> t.startsWith("+¥")));
        // Rebates are settled before page 2 is opened, and the wait is for its settled row.
        // Tapping the first settlement opens a check screen listing an order number that starts
        // with YF.
        mall.settleRebates(STORE);
        pager.setCurrentItem(2, false);
        AppHost.waitFor("the settlement", () -> AppHost.shownTexts(pager).contains("已结算"));
        RecyclerView settlements = pager.getChildAt(2).findViewById(R.id.recycler);
        tap(settlements.getChildAt(0));
        ProfitCheckActivity check = AppHost.next(profit, ProfitCheckActivity.class);
        AppHost.waitFor("the settled order", () -> AppHost.shownTexts(check.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("YF")));
    }

    @Test
    public void promotionOnH5PagePaidByBalanceTellsThePage() throws Exception {
        ShadowWebView page = promotionPage();
        PayPromotionActivity pay = AppHost.next(currentH5, PayPromotionActivity.class);
        // The pay screen shows the prize and its ¥200.00 price. Paying by balance must call the
        // page's onPayResult(1,"1") and finish the screen.
        AppHost.waitFor("the prize", () -> AppHost.shownTexts(pay.getWindow().getDecorView()).contains("(¥200.00)"));
        assertTrue(AppHost.shownTexts(pay.getWindow().getDecorView()).contains("幸运抽奖：保温杯"));
        tap(pay.findViewById(R.id.ll_yfd_coin));
        tap(pay.findViewById(R.id.tv_commit));
        AppHost.waitFor("the page told", () -> "onPayResult(1,\"1\")".equals(page.getLastEvaluatedJavascript()));
        assertTrue(pay.isFinishing());
        // Afterwards the buyer's info holds 190.10, where the Alipay test below still finds
        // 200.00.
        assertTrue(api("api/v1/myinfo", token, new String[0]).contains("190.10"));
    }

    @Test
    public void promotionByAlipayStaysUnpaid() throws Exception {
        ShadowWebView page = promotionPage();
        PayPromotionActivity pay = AppHost.next(currentH5, PayPromotionActivity.class);
        // Committing with no method chosen only raises the choose-a-method toast. Alipay then
        // reports onPayResult(0,"1") to the page, and the balance stays 200.00.
        tap(pay.findViewById(R.id.tv_commit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.tv_commit));
        AppHost.waitFor("the page told", () -> "onPayResult(0,\"1\")".equals(page.getLastEvaluatedJavascript()));
        assertTrue(api("api/v1/myinfo", token, new String[0]).contains("200.00"));
    }

    @Test
    public void goodsLinkOpensThatGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yfdmall://app/goodsDetail?spuId=3"));
        // The scheme link must resolve to SchemeActivity through the manifest. Built with that
        // link, it opens goods 3, whose name then loads, and finishes itself.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        GoodsDetailActivity goods = AppHost.next(scheme, GoodsDetailActivity.class);
        AppHost.waitFor("the goods", () -> "智利车厘子".equals(((TextView) goods.findViewById(R.id.tv_name)).getText().toString()));
        assertTrue(scheme.isFinishing());

        // A non-numeric spuId starts nothing, yet the activity still finishes.
        SchemeActivity bad = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("yfdmall://app/goodsDetail?spuId=abc"))).setup().get();
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void weChatMessageOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a ShowMessageFromWX request whose messageExt is spuId=3 and sends it through the
        // SDK's own send path to this app's package, with the message token added to the bundle.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "spuId=3";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendreq";
        args.bundle = new Bundle();
        req.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        // The captured intent builds WXEntryActivity, which must start SplashActivity with the
        // messageExt under wx_open_params.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        SplashActivity splash = AppHost.next(entry, SplashActivity.class);
        assertEquals("spuId=3", splash.getIntent().getStringExtra("wx_open_params"));
        // The splash moves on only as the main looper's clock advances; 2 s of idle is enough for
        // it to start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.next(splash, MainActivity.class);
    }

    @Test
    public void unreachedRankingAndDialogsWorkAsFarAsTheirCodeGoes() {
        // Built with KEY 1, the ranking list is empty and the back button finishes the screen.
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra(RankingActivity.KEY, 1)).setup().get();
        assertEquals(0, ((RecyclerView) ranking.findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
        tap(ranking.findViewById(R.id.iv_back));
        assertTrue(ranking.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, since the lambdas may only capture effectively final locals but
        // must record what the dialogs report.
        int[] chosen = {0};
        PicSelectorDialog pics = new PicSelectorDialog(main).setOnTypeChosenListener(type -> chosen[0] = type);
        pics.show();
        // Choosing pictures reports PictureMimeType.ofImage() and dismisses the dialog; the city
        // picker's positive button runs its listener, recorded as -1, and dismisses too.
        tap(pics.findViewById(R.id.tv_pic));
        assertEquals(PictureMimeType.ofImage(), chosen[0]);
        assertFalse(pics.isShowing());
        CityPickerDialog city = new CityPickerDialog(main).setTitle("选择城市").setOnPositiveClickListener(() -> chosen[0] = -1);
        city.show();
        assertTrue(city.isShowing());
        tap(city.findViewById(R.id.tv_positive));
        assertEquals(-1, chosen[0]);
        assertFalse(city.isShowing());

        HomeFragment home = new HomeFragment();
        // A HomeFragment added by hand to a bare MainActivity loads its three banners by itself.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Banner<?, ?> banner = home.getView().findViewById(R.id.banner);
        AppHost.waitFor("the home banners", () -> banner.getRealCount() == 3);
    }

    /**
     * Set by promotionPage: the buyer's token, read back in the promotion tests through api.
     */
    private String token;
    /**
     * The H5 screen promotionPage opened, from which the tests take the pay screen.
     */
    private CommonH5Activity currentH5;

    /** A new shopper opens the member advert's H5 page from the Mine tab and taps its first prize there. */
    private ShadowWebView promotionPage() throws Exception {
        MainActivity main = login(BUYER);
        // After the screen login, the app's token is read from SPUtils under "token" so api can
        // act as this buyer.
        token = SPUtils.getInstance().getString("token");
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        View advert = main.findViewById(R.id.iv_purchase);
        // Taps on every poll until a start is recorded, so a tap made before the advert responds
        // is simply repeated.
        AppHost.waitFor("the member advert", () -> {
            tap(advert);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        currentH5 = AppHost.next(main, CommonH5Activity.class);
        ShadowWebView page = shadowOf((WebView) currentH5.findViewById(R.id.web_view));
        // The HTML is fetched separately over HTTP to check that it has the button calling
        // app.payPromotion('1') and the onPayResult function. Robolectric's WebView runs no page
        // script, so the bridge method is called directly, as that button would call it.
        String html = get(page.getLastLoadedUrl());
        assertTrue(html, html.contains("onclick=\"app.payPromotion('1')\"") && html.contains("function onPayResult(status, promotionId)"));
        ((CommonH5Activity.AppBridge) page.getJavascriptInterface("app")).payPromotion("1");
        return page;
    }

    private static String get(String url) throws IOException {
        // A plain GET; try-with-resources closes the response once its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** Logs in through the real login screen with the SMS code the mall sent; returns the main screen it opens. */
    private static MainActivity login(String phone) throws Exception {
        return AppHost.login(AppHost.launch(), phone);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another shopper's phone: logs in on the mall API and returns the token. */
    private static String apiLogin(String phone) throws IOException {
        // Requests a code, then logs in with the last SMS code the mall sent that phone. api has
        // already asserted code 200, so data.token is present when it is read.
        api("api/sendcode", null, "phone", phone);
        String body = api("api/v1/userlogin", null, "phone", phone, "code", AppHost.mall().lastSmsCode(phone));
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * form holds name, value pairs at i and i+1: {"phone", p, "code", c} becomes two fields. An
     * odd-length array throws on its last name.
     */
    private static String api(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(AppHost.mall().baseUrl() + path).post(body.build());
        // The token header is sent only when one is given, so sendcode and userlogin go without
        // it.
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String json = response.body().string();
            // The body is the assertion message, so a refused call shows the mall's answer; the
            // raw JSON is returned for callers to parse.
            assertEquals(json, 200, JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt());
            return json;
        }
    }
}

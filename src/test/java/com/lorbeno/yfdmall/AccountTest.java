/*
 * Drives the shop app under Robolectric against the stub mall server. It covers SMS-code login,
 * the login screen's refusals, token expiry, the Mine tab's member levels and entries, profile
 * edits, settings and the policy pages. The AppHost rule resets the servers and the stored login
 * before each test. Taps idle the main looper, and waits poll until a server reply has reached the
 * screen.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.main.MineFragment;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.FavoriteActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.MyAddressActivity;
import com.lorbeno.yfdmall.view.MyCommentActivity;
import com.lorbeno.yfdmall.view.MyProfileActivity;
import com.lorbeno.yfdmall.view.OrderListActivity;
import com.lorbeno.yfdmall.view.ProfitActivity;
import com.lorbeno.yfdmall.view.RefundListActivity;
import com.lorbeno.yfdmall.view.SettingActivity;
import com.lorbeno.yfdmall.view.WalletActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The expected display name 用户1111 carries this number's last four digits.
     */
    private static final String PHONE = "13800001111";
    @Rule
    public AppHost host = new AppHost();

    /**
     * Switches away and back to the Mine tab, which reloads it, until it shows {@code shown}. A reload the
     * server answered before the test changed the account can land after a later one, so the switch repeats
     * each second.
     */
    private static MainActivity mine(MainActivity main, String shown) {
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        // A one-element array lets the lambda record the time of the last switch; 0 means no
        // switch has happened yet.
        long[] lastSwitch = {0};
        AppHost.waitFor("the Mine page with " + shown, () -> {
            // Text is accepted only after at least one switch, so a page already shown before the
            // call cannot satisfy the wait.
            if (lastSwitch[0] > 0 && AppHost.shownTexts(main.findViewById(R.id.vp_main)).contains(shown)) return true;
            if (System.currentTimeMillis() >= lastSwitch[0] + 1000) {
                // Tapping the first tab and then the fourth forces a real change of tab even when
                // Mine is already current.
                bar.getBottomItem(0).performClick();
                bar.getBottomItem(3).performClick();
                lastSwitch[0] = System.currentTimeMillis();
            }
            return false;
        });
        return main;
    }

    /**
     * Taps the view, then returns the activity it started, failing unless that activity is of the
     * given type.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        AppHost.tap(from.findViewById(id));
        return AppHost.next(from, type);
    }

    /**
     * Taps an entry and checks that the H5 page it opens shows this title and loads this URL.
     */
    private static void assertH5(Activity from, int id, String title, String url) {
        AppHost.tap(from.findViewById(id));
        assertH5(AppHost.next(from, CommonH5Activity.class), title, url);
    }

    private static void assertH5(CommonH5Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logInWithSmsCodeAndSeeMinePage() throws Exception {
        MainActivity first = AppHost.launch();
        MainActivity main = mine(AppHost.login(first, PHONE), "用户1111");
        // The launched activity is kept because its own MineFragment, not only the one shown after
        // login, must also reload.
        View mine = first.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
        AppHost.waitFor("the first Mine tab's reload", () -> ((TextView) mine.findViewById(R.id.tv_name)).getText().toString().equals("用户1111"));
        assertTrue(SPUtils.getInstance().isLogin());
        assertEquals(PHONE, SPUtils.getInstance().getUser().getUser().getPhone());
        // Index 3 is the Mine tab, and 商城会员 is the member level that a new account shows.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(AppHost.shownTexts(main.findViewById(R.id.vp_main)).contains("商城会员"));
    }

    @Test
    public void loginScreenRefusesBadInputAndWrongCode() throws Exception {
        MainActivity main = AppHost.tabs(AppHost.launch());
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        LoginActivity login = AppHost.next(main, LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_phone), code = login.findViewById(R.id.et_card);
        TextView send = login.findViewById(R.id.tv_verify_code);
        // An empty phone is refused at once with no server call, so the toast is checked without
        // waiting.
        AppHost.tap(send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number starting with 2 is sent to the server, whose refusal arrives later and leaves
        // the button showing its initial label.
        phone.setText("23800000000");
        AppHost.tap(send);
        AppHost.waitFor("the server's refusal", () -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", send.getText().toString());
        phone.setText(PHONE);
        AppHost.tap(send);
        AppHost.waitFor("the SMS code", () -> AppHost.mall().lastSmsCode(PHONE) != null);
        String first = AppHost.mall().lastSmsCode(PHONE);
        // After a code is issued the button counts down, and a tap during the countdown issues no
        // new code.
        assertTrue(send.getText().toString().startsWith("重新获取("));
        AppHost.tap(send);
        assertEquals(first, AppHost.mall().lastSmsCode(PHONE));
        // Advancing the clock 60 s ends the countdown, restoring the label and clearing the
        // selected state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertFalse(send.isSelected());

        // With the terms box unticked, login is refused before the code is checked.
        AppHost.tap(login.findViewById(R.id.tv_login));
        assertEquals("请阅读并勾选隐私政策和服务条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        AppHost.tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // This picks a code that surely differs from the issued one: 1111 if the server sent 0000,
        // otherwise 0000.
        code.setText(first.equals("0000") ? "1111" : "0000");
        AppHost.tap(login.findViewById(R.id.tv_login));
        AppHost.waitFor("the server's refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the login screen open, stores no login and starts nothing.
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void expiredLoginIsClearedAndLoginOpens() throws Exception {
        MainActivity main = mine(AppHost.login(AppHost.launch(), PHONE), "用户1111");
        // Invalidates the tokens on the server while the app still holds its login locally.
        AppHost.mall().expireTokens();
        open(main, R.id.tv_favorites, FavoriteActivity.class);
        AppHost.waitFor("the expiry", () -> "登录已过期,请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.getInstance().isLogin());
        // The expired login leads to a LoginActivity start, read here from the application's
        // record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void minePageShowsMemberAndOpensItsEntries() throws Exception {
        MainActivity main = mine(AppHost.login(AppHost.launch(), PHONE), "商城会员");
        // The rebate icon stays hidden for a plain member.
        assertEquals(View.GONE, main.findViewById(R.id.iv_rebate).getVisibility());
        // Role 1 changes the shown level to 商超会员; giving VIP afterwards shows the 9.5折 discount.
        AppHost.mall().setRole(PHONE, 1);
        mine(main, "商超会员");
        AppHost.mall().giveVip(PHONE);
        mine(main, "9.5折");
        // The wallet receives the balance as a string extra formatted with two decimals.
        assertEquals("200.00", open(main, R.id.tv_coupon, WalletActivity.class).getIntent().getStringExtra("balance"));
        // These order entries, in this order, open the order list at tabs 0 to 4, matched through
        // key_position.
        int[] orders = {R.id.tv_all_order, R.id.tv_unpaid, R.id.tv_shipment, R.id.tv_receiving, R.id.tv_comment};
        for (int i = 0; i < orders.length; i++)
            assertEquals(i, open(main, orders[i], OrderListActivity.class).getIntent().getIntExtra("key_position", -1));
        open(main, R.id.tv_comments, MyCommentActivity.class);
        open(main, R.id.tv_address, MyAddressActivity.class);
        open(main, R.id.tv_setting, SettingActivity.class);
        open(main, R.id.tv_refund, RefundListActivity.class);
        open(main, R.id.iv_rebate, ProfitActivity.class);
        open(main, R.id.tv_customer_service, LIVChatActivity.class);
        // The notice page uses a fixed address, while the purchase page below is built from the
        // mall server's base URL.
        assertH5(main, R.id.tv_notification, "公告", "https://appapi.shop.example/h5/attract-investment.html");
        AppHost.tap(main.findViewById(R.id.iv_purchase));
        assertEquals(AppHost.mall().baseUrl() + "h5/member.html", AppHost.next(main, CommonH5Activity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void editAvatarAndNickname() throws Exception {
        MainActivity main = mine(AppHost.login(AppHost.launch(), PHONE), "用户1111");
        MyProfileActivity profile = open(open(main, R.id.tv_setting, SettingActivity.class), R.id.rl_info, MyProfileActivity.class);
        AppHost.tap(profile.findViewById(R.id.rl_avatar));
        // The avatar row starts a picker for a result; the test answers it with one local PNG file
        // instead of running the picker.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File png = new File(profile.getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        media.setMimeType("image/png");
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        EditText nickname = profile.findViewById(R.id.tv_nickname);
        // A blank nickname is refused just like an empty one.
        nickname.setText(" ");
        AppHost.tap(profile.findViewById(R.id.tvCommit));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname.setText("小林");
        AppHost.tap(profile.findViewById(R.id.tvCommit));
        // Finishing marks a saved profile; the stored avatar is then a URL under the server's
        // upload/ path.
        AppHost.waitFor("the saved profile", profile::isFinishing);
        String avatar = SPUtils.getInstance().getUser().getUser().getAvtor();
        assertTrue(avatar, avatar.startsWith(AppHost.mall().baseUrl() + "upload/"));
        mine(main, "小林");
    }

    @Test
    public void settingsShowAccountClearCacheAndLogOut() throws Exception {
        MainActivity main = mine(AppHost.login(AppHost.launch(), PHONE), "用户1111");
        SettingActivity setting = open(main, R.id.tv_setting, SettingActivity.class);
        // Settings shows the account's name and member level.
        assertTrue(AppHost.shownTexts(setting.getWindow().getDecorView()).containsAll(Arrays.asList("用户1111", "商城会员")));
        File cached = new File(setting.getCacheDir(), "img.bin");
        // A 64-byte file in the cache directory must be gone after the clear-cache tap.
        Files.write(cached.toPath(), new byte[64]);
        AppHost.tap(setting.findViewById(R.id.dtv_cache_del));
        assertFalse(cached.exists());
        AppHost.tap(setting.findViewById(R.id.tv_logout));
        assertFalse(SPUtils.getInstance().isLogin());
        // Logging out starts MainActivity, and the existing main is back on its first tab.
        AppHost.next(setting, MainActivity.class);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void policyPagesOpenInH5() throws Exception {
        MainActivity main = AppHost.tabs(AppHost.launch());
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
        LoginActivity login = AppHost.next(main, LoginActivity.class);
        TextView mark = login.findViewById(R.id.tv_mark);
        // The terms text holds two clickable spans, with the privacy policy first and the service
        // terms second.
        ClickableSpan[] links = ((Spanned) mark.getText()).getSpans(0, mark.length(), ClickableSpan.class);
        links[0].onClick(mark);
        assertH5(AppHost.next(login, CommonH5Activity.class), "隐私政策", "https://download.shop.example/h5/privacy.html");
        links[1].onClick(mark);
        assertH5(AppHost.next(login, CommonH5Activity.class), "服务条款", "https://download.shop.example/h5/user.html");

        // The same main logs in here, so the settings page offers the same documents plus the
        // about-us page.
        SettingActivity setting = open(mine(AppHost.login(main, PHONE), "用户1111"), R.id.tv_setting, SettingActivity.class);
        assertH5(setting, R.id.dtv_privacy, "隐私政策", "https://download.shop.example/h5/privacy.html");
        assertH5(setting, R.id.dtv_terms, "服务条款", "https://download.shop.example/h5/user.html");
        assertH5(setting, R.id.dtv_about_us, "关于我们", "https://download.shop.example/h5/about.html");
    }
}

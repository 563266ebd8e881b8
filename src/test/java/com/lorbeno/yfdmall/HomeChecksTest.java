/*
 * Drives MainActivity under Robolectric against the test mall behind AppHost, checking what
 * happens right after launch: the update dialog raised when the mall reports a newer version, the
 * coupon pop-up on the home page, and the count on the cart tab. Each test first configures the
 * mall through AppHost.mall(), then launches. It then waits with AppHost.waitFor, because these
 * screens fill from network answers rather than at once. The helpers updateDialog, popup and
 * tapPopup wrap the shared steps, and tap clicks a view and then drains the main looper so the
 * click's posted work runs before the next assertion.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.MainCouponDialog;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import update.UpdateAppActivity;

/** MainActivity's start checks: the update check, the home pop-up and the cart badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeChecksTest {
    /**
     * Phone number every login in this class passes to AppHost.login.
     */
    private static final String PHONE = "13800000007";

    /**
     * JUnit rule wrapped around each test; the tests reach the mall and launch screens through
     * AppHost's static helpers.
     */
    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by updateDialog so the update tests can still reach the launched screen after the helper
     * returns; the other tests use their own local.
     */
    private MainActivity main;

    /**
     * Turns the pop-up off so only the update dialog appears, and sets the mall to report version
     * 2.0 with the given flag and tips. The tests pass 1 for the optional case and 2 for the
     * forced one. It launches and waits for the next activity start, which AppHost.next checks is
     * UpdateAppActivity. The dialog is taken as the latest AlertDialog and its 2.0 title and tips
     * are checked before it is returned.
     */
    private AlertDialog updateDialog(int isUpdate, String tips) throws Exception {
        AppHost.mall().setPopup(false);
        AppHost.mall().setUpdate(isUpdate, "2.0", tips);
        main = AppHost.launch();
        // The update screen starts only after the version answer arrives, so the test waits until
        // MainActivity has recorded a started activity.
        AppHost.waitFor("the update screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        AppHost.next(main, UpdateAppActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本v2.0", shadowOf(dialog).getTitle().toString());
        assertEquals(tips, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void optionalUpdateCanBeDeclinedAndTheTabsWork() throws Exception {
        // Declining through the negative button must close the dialog and leave the bottom bar
        // working: tapping item 1 must move the main pager to page 1.
        AlertDialog dialog = updateDialog(1, "修复若干问题");
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        ViewPager pager = AppHost.tabs(main).findViewById(R.id.vp_main);
        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void forcedUpdateHasNoCancelKeepsTheTabsAwayAndDownloadsTheApk() throws Exception {
        // The forced case: the negative button is not shown and the dialog cannot be cancelled,
        // and the main pager has no adapter while the dialog is up.
        AlertDialog dialog = updateDialog(2, "必须更新后使用");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull("a forced update keeps the tabs away", ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work run, so the DownloadManager request exists before
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String apk = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertEquals(AppHost.mall().baseUrl() + "apk/yfdmall-2.0.apk", apk);
        // Fetches the requested APK URL from the mall to prove the file the download points at
        // answers 200.
        assertEquals(200, ((HttpURLConnection) new URL(apk).openConnection()).getResponseCode());
    }

    /**
     * Waits first for a showing MainCouponDialog, then for its image view to hold a drawable,
     * because the image arrives after the dialog appears.
     */
    private static MainCouponDialog popup() {
        AppHost.waitFor("the home pop-up", () -> ShadowDialog.getLatestDialog() instanceof MainCouponDialog && ShadowDialog.getLatestDialog().isShowing());
        MainCouponDialog dialog = (MainCouponDialog) ShadowDialog.getLatestDialog();
        AppHost.waitFor("the pop-up's image", () -> ((ImageView) dialog.findViewById(R.id.iv_coupon)).getDrawable() != null);
        return dialog;
    }

    /**
     * Clicking the image is the pop-up's action; after the main looper runs the click's work, the
     * dialog must be dismissed.
     */
    private static void tapPopup(MainCouponDialog dialog) {
        dialog.findViewById(R.id.iv_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void popupOpensItsTargetPageOrGoods() throws Exception {
        // First configuration, with type 1 and a page path: the tap must start an activity whose
        // url extra is the mall base URL plus that path.
        AppHost.mall().setPopup(1, "h5/activity.html", 0);
        MainActivity main = AppHost.launch();
        tapPopup(popup());
        assertEquals(AppHost.mall().baseUrl() + "h5/activity.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Second configuration, with type 5 and goods id 8: a fresh launch reads it, and the tap
        // must open GoodsDetailActivity with spuId 8.
        AppHost.mall().setPopup(5, "", 8);
        main = AppHost.launch();
        tapPopup(popup());
        assertEquals(8, AppHost.next(main, GoodsDetailActivity.class).getIntent().getIntExtra("spuId", 0));
    }

    @Test
    public void popupClaimsItsCouponForTheLoggedInUser() throws Exception {
        // With a logged-in user the pop-up claims coupon 1. After the success toast, asking for
        // coupon 1 again must fail with the already-claimed message, which shows the first claim
        // was stored on the mall.
        login(AppHost.launch());
        tapPopup(popup());
        AppHost.waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        RuntimeException again = assertThrows(RuntimeException.class, () -> RetrofitHelper.getApiService().getCouponById(1).blockingFirst());
        assertEquals("the user holds the coupon", "您已领取过该优惠券", again.getMessage());
    }

    @Test
    public void cartBadgeCountsTheCartAndZeroesOnFailure() throws Exception {
        // Logged out, cart item 2 shows only its label, with no badge text.
        MainActivity main = AppHost.launch();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        assertEquals(Collections.singletonList("购物车"), AppHost.shownTexts(bar.getBottomItem(2)));

        login(main);
        // Two units of goods 1 (sku 101) plus one of goods 8 (sku 801) give a badge of 3 on the
        // next launch, the sum of quantities rather than the 2 cart lines.
        RetrofitHelper.getApiService().add2Cart(1, 101, 2).blockingFirst();
        RetrofitHelper.getApiService().add2Cart(8, 801, 1).blockingFirst();
        BottomBarLayout badged = AppHost.launch().findViewById(R.id.bbl);
        AppHost.waitFor("the badge", () -> AppHost.shownTexts(badged.getBottomItem(2)).contains("3"));

        // With tokens expired the count request fails, and the badge on the next launch must fall
        // back to the bare label.
        AppHost.mall().expireTokens();
        BottomBarLayout failed = AppHost.launch().findViewById(R.id.bbl);
        AppHost.waitFor("the badge to clear", () -> AppHost.shownTexts(failed.getBottomItem(2)).equals(Collections.singletonList("购物车")));
    }

    private static MainActivity login(MainActivity main) {
        return AppHost.login(main, PHONE);
    }

    /**
     * Clicks, then runs everything the click posted to the main looper, so assertions see its
     * effects.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

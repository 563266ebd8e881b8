/*
 * Exercises the home tab of MainActivity and the screens it opens: icon row, flash deal with
 * countdown, banner, marquee, advert and teasers, the category tabs with paged grids, and the
 * themed list screens. home() launches and waits until the first new-goods teaser has text, which
 * the tests take as the home data having arrived. category() switches tabs, opened() checks and
 * consumes the next started activity, and names() reads the goods names a RecyclerView has laid
 * out. Paging goes through AppHost.pull, with the mall's page size set beforehand so one list
 * spans several pages.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorbeno.yfdmall.AppHost.pull;
import static com.lorbeno.yfdmall.AppHost.tap;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.lorbeno.yfdmall.view.CommonH5Activity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.HotSellingActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;

/**
 * The fixed w411dp-h891dp screen decides how many rows get laid out, and so what names() and
 * getChildCount() can see in every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by home(); opened() reads its started activities, so home() must run before opened() in
     * each test.
     */
    private MainActivity main;

    /**
     * Returns the srl_refresh layout, which the tests use both as the root for view lookups and as
     * a SmartRefreshLayout to pull.
     */
    private View home() throws Exception {
        main = AppHost.launch();
        AppHost.waitFor("the home data", () -> main.findViewById(R.id.tvNew1) != null && ((TextView) main.findViewById(R.id.tvNew1)).getText().length() > 0);
        return main.findViewById(R.id.srl_refresh);
    }

    /**
     * Pops the next started activity, so successive calls see successive starts in order. If
     * nothing was started, the null intent throws before the class check runs.
     */
    private Intent opened(Class<? extends Activity> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the tab's title, checks the pager followed, and then reaches that tab's page view
     * through the fragment adapter. Only tabs below 4 wait for goods, because tab 4 is the
     * category the empty-category test expects to stay empty.
     */
    private static View category(View home, int tab) {
        ViewPager pager = home.findViewById(R.id.vp_home);
        tap(((SlidingTabLayout) home.findViewById(R.id.tl_tab)).getTitleView(tab));
        assertEquals(tab, pager.getCurrentItem());
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView grid = page.findViewById(R.id.rv_content);
        if (tab < 4) AppHost.waitFor("the category's first page", () -> grid.getChildCount() > 0);
        return page;
    }

    /**
     * Reads the names in child order, covering only the rows currently laid out rather than every
     * adapter item.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    @Test
    public void homePageShowsItsSectionsAndOpensThem() throws Exception {
        // the shop's clock runs behind, so today's deal ends in a minute
        long toMidnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - System.currentTimeMillis() / 1000;
        // toMidnight is the seconds left until the next local midnight. At 23:00 it is 3600, so
        // the mall's clock moves by 60 - 3600 = -3540 s and sees the day end 60 s later. The
        // countdown must therefore fall in (0, 60000] ms.
        AppHost.mall().advanceClock(60 - toMidnight);
        View home = home();
        assertEquals(Arrays.asList("水果生鲜", "服饰鞋包", "数码家电", "家居日用", "母婴玩具"), AppHost.shownTexts(home.findViewById(R.id.rv_icon)));
        assertEquals("烟台红富士苹果", ((TextView) home.findViewById(R.id.tv_flash_title)).getText().toString());
        CountdownView deal = home.findViewById(R.id.cdv_timer);
        assertTrue(deal.getRemainTime() > 0 && deal.getRemainTime() <= 60000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_adverts).getVisibility());

        Banner<?, ?> banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Taps the view the banner's ViewPager2 shows at its current item, found through its inner
        // RecyclerView.
        tap(pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem()));
        // the banner's data came after its adapter was set, so it starts on the loop's copy of the last page
        assertEquals(1, opened(GoodsDetailActivity.class).getIntExtra("spuId", 0));

        MarqueeView<?> marquee = home.findViewById(R.id.mv_marquee);
        // Marquee child 0 opens the new-user H5 page and child 1 opens goods 3; the advert opens
        // goods 9 and the first hot teaser opens the hot-selling list.
        tap(marquee.getChildAt(0));
        assertTrue(opened(CommonH5Activity.class).getStringExtra("url").endsWith("h5/new-user.html"));
        tap(marquee.getChildAt(1));
        assertEquals(3, opened(GoodsDetailActivity.class).getIntExtra("spuId", 0));
        tap(home.findViewById(R.id.iv_adverts));
        assertEquals(9, opened(GoodsDetailActivity.class).getIntExtra("spuId", 0));
        tap(home.findViewById(R.id.rl_hot1));
        assertEquals("热销爆款", opened(HotSellingActivity.class).getStringExtra("type"));

        // home is the SmartRefreshLayout itself; true here asks for a refresh, while the paging
        // tests pull with false.
        SmartRefreshLayout refresh = (SmartRefreshLayout) home;
        pull(refresh, true);

        // While logged out, the message icon leads to login, and search switches the main pager to
        // item 1.
        tap(main.findViewById(R.id.tv_msg));
        opened(LoginActivity.class);
        tap(main.findViewById(R.id.tv_search));
        AppHost.waitFor("the search tab", () -> ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem() == 1);

        // when the deal's countdown ends, the page loads the next deal without a pull
        AppHost.mall().advanceClock(toMidnight - 60);
        // Undoing the shift returns the mall to real time, and idling 60 s lets the countdown
        // reach zero on the main looper. Its reload must then show more than a minute left.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.waitFor("the next deal", () -> deal.getRemainTime() > 60000);
    }

    @Test
    public void categoryTabShowsItsGoodsAndOpensOne() throws Exception {
        // Tab 2 lists three goods, and its second row opens goods 9.
        View page = category(home(), 2);
        RecyclerView grid = page.findViewById(R.id.rv_content);
        assertEquals(Arrays.asList("蓝牙无线耳机", "智能手机 Pro", "电热水壶"), names(grid));
        tap(grid.getChildAt(1));
        assertEquals(9, opened(GoodsDetailActivity.class).getIntExtra("spuId", 0));
    }

    @Test
    public void categoryLoadsMorePagesUntilAnEmptyOne() throws Exception {
        // With a page size of 3, the first page shows 3 items. The first load-more adds 1 and the
        // second finds an empty page, so the grid ends with 4 names.
        AppHost.mall().setPageSize(3);
        View page = category(home(), 0);
        RecyclerView grid = page.findViewById(R.id.rv_content);
        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refresh);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            pull(refresh, false);

        }
        assertEquals(Arrays.asList("烟台红富士苹果", "海南金煌芒果", "智利车厘子", "东北五常大米"), names(grid));
    }

    @Test
    public void emptyCategoryShowsNoGoods() throws Exception {
        View page = category(home(), 4);
        // Even after a refresh, tab 4's adapter holds no items.
        pull(page.findViewById(R.id.srl_refresh), true);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void themedListsFromTheTeasersPageAndOpenGoods() throws Exception {
        View home = home();
        // The flash teaser opens the daily-deal list: three rows, the first with a visible timer,
        // and the third opening goods 8.
        tap(home.findViewById(R.id.rl_flash));
        HotSellingActivity deals = AppHost.next(main, HotSellingActivity.class);
        RecyclerView rows = deals.findViewById(R.id.rv_recycler);
        AppHost.waitFor("the daily deals", () -> rows.getChildCount() > 0);
        assertEquals(Arrays.asList("烟台红富士苹果", "智利车厘子", "蓝牙无线耳机"), names(rows));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.cdv_timer).getVisibility());
        tap(rows.getChildAt(2));
        assertEquals(8, shadowOf(deals).getNextStartedActivity().getIntExtra("spuId", 0));

        // Set only after the deal list has loaded, so it affects the new-goods list alone. That
        // list pages as 2 + 2 + 1, and the third pull finds nothing more, which leaves 5 names.
        AppHost.mall().setPageSize(2);
        tap(home.findViewById(R.id.rl_new1));
        HotSellingActivity fresh = AppHost.next(main, HotSellingActivity.class);
        RecyclerView freshRows = fresh.findViewById(R.id.rv_recycler);
        SmartRefreshLayout refresh = fresh.findViewById(R.id.srl_refresh);
        AppHost.waitFor("the new goods", () -> freshRows.getChildCount() == 2);
        for (int i = 0; i < 3; i++) {
            pull(refresh, false);
        }
        assertEquals(Arrays.asList("烟台红富士苹果", "纯棉圆领T恤", "蓝牙无线耳机", "电热水壶", "四件套床品"), names(freshRows));
    }
}

/*
 * Launches the app and checks the main screen: a pager with four pages, the bottom bar's four
 * labels, and the search tab opening on a tap. The test never logs in, and there tapping the third
 * and fourth tabs starts LoginActivity while the pager stays on the search page.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void launcherOpensMainWithFourTabs() throws Exception {
        MainActivity main = AppHost.launch();
        ViewPager pager = main.findViewById(R.id.vp_main);
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        // The home page's categories load asynchronously; one of their names marks that they are
        // shown.
        AppHost.waitFor("the home tab's categories", () -> AppHost.shownTexts(pager).contains("水果生鲜"));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("首页", "搜索", "购物车", "我的"), AppHost.shownTexts(bar));

        bar.getBottomItem(1).performClick();
        // The search page's hot-words heading shows once the switch is done.
        AppHost.waitFor("the search tab's hot words", () -> AppHost.shownTexts(pager).contains("热门搜索"));
        assertEquals(1, pager.getCurrentItem());

        // Tabs 2 and 3 need a login: each tap starts LoginActivity, and getNextStartedActivity
        // pops that intent before the next tap.
        for (int tab : new int[]{2, 3}) {
            bar.getBottomItem(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The pager does not leave the search page when the login screen opens instead.
            assertEquals(1, pager.getCurrentItem());
        }
    }
}

/*
 * Robolectric tests for the search tab of the main screen and the results page it opens, run
 * against the mall back end that AppHost.mall() controls. searchTab() must run first, because it
 * sets the main and tab fields that words(), word() and search() read. It launches the app,
 * switches to the second bottom tab and waits until the hot words are shown. words() and word()
 * read the keyword rows of rv_search: position 0 holds the history and position 1 the hot words.
 * The tests cover history and hot words, paging and sorting of results, and a keyword that matches
 * nothing.
 */
package com.lorbeno.yfdmall;

import static com.lorbeno.yfdmall.HomeTest.names;
import static com.lorbeno.yfdmall.AppHost.pull;
import static com.lorbeno.yfdmall.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixes the emulated screen at 411 by 891 dp, so layout and which rows of the lists get laid out
 * follow one known size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {
    /**
     * The tests also use AppHost's static helpers, such as mall() to shape the back end and next()
     * to start the activity that was last launched.
     */
    @Rule
    public AppHost host = new AppHost();

    /**
     * Set by searchTab(); every helper below reads it.
     */
    private MainActivity main;
    /**
     * The parent of rv_search; search() looks up the search box and its button inside it.
     */
    private View tab;

    private void searchTab() throws Exception {
        main = AppHost.launch();
        // The bottom bar switches pages of this pager, so the click waits until its adapter is
        // set.
        AppHost.waitFor("the tabs", () -> ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter() != null);
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        tab = (View) main.findViewById(R.id.rv_search).getParent();
        // Hot words arrive asynchronously, so the method returns only once section 1 shows at
        // least one word.
        AppHost.waitFor("the hot words", () -> words(1).size() > 0);
    }

    /** The words shown in a section of the search tab: 0 history, 1 hot words. */
    private List<String> words(int section) {
        // Sections are rows of this RecyclerView, looked up by position through its layout
        // manager.
        RecyclerView sections = main.findViewById(R.id.rv_search);
        View row = sections.getLayoutManager().findViewByPosition(section);
        // A row that is not laid out, or is laid out with zero height, counts as showing no words,
        // so polling callers can wait on the size instead of failing.
        return row == null || row.getHeight() == 0 ? new ArrayList<>() : AppHost.shownTexts(row.findViewById(R.id.ll_words));
    }

    /**
     * Returns the child of the section's ll_words whose text equals the given text exactly, and
     * throws AssertionError when none does; the section row must already be laid out.
     */
    private View word(int section, String text) {
        ViewGroup box = ((RecyclerView) main.findViewById(R.id.rv_search)).getLayoutManager().findViewByPosition(section).findViewById(R.id.ll_words);
        for (int i = 0; i < box.getChildCount(); i++) if (((TextView) box.getChildAt(i)).getText().toString().equals(text)) return box.getChildAt(i);
        throw new AssertionError("no word " + text);
    }

    /**
     * Types the keyword and taps the search button, without waiting for anything.
     */
    private void search(String keyword) {
        ((EditText) tab.findViewById(R.id.et_search)).setText(keyword);
        tap(tab.findViewById(R.id.tv_search));
    }

    /** The keyword of the results page that the search opened (null for none). */
    private String searched(String keyword) {
        search(keyword);
        // getNextStartedActivity pops the intent, so each call sees only what its own search
        // started, and null means nothing was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra(SearchResultActivity.KEY);
    }

    @Test
    public void searchTabKeepsHistoryShowsHotWordsAndOpensResults() throws Exception {
        searchTab();
        // The five hot words, in the order the back end serves them.
        assertEquals(Arrays.asList("苹果", "T恤", "耳机", "大米", "保温杯"), words(1));
        // A keyword of blanks only starts no results page and shows the toast checked next.
        assertNull(searched("  "));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("耳机", searched("耳机"));
        assertEquals("苹果", searched("苹果"));
        // The repeated keyword still opens results, but the history below keeps it once and in its
        // first place: searching 耳机, 苹果, 耳机 shows 苹果 then 耳机.
        assertEquals("耳机", searched("耳机"));
        // The history row updates after the searches, so the test polls for its two entries.
        AppHost.waitFor("the history", () -> words(0).size() == 2);
        assertEquals(Arrays.asList("苹果", "耳机"), words(0));

        // Tapping a history word opens results for that word.
        tap(word(0, "耳机"));
        assertEquals("耳机", shadowOf(main).getNextStartedActivity().getStringExtra(SearchResultActivity.KEY));
        tap(word(1, "大米"));
        // AppHost.next starts the activity that the tap on the hot word launched.
        SearchResultActivity result = AppHost.next(main, SearchResultActivity.class);
        RecyclerView rows = result.findViewById(R.id.rv_result);
        AppHost.waitFor("the results", () -> rows.getChildCount() > 0);
        // 大米 matches one goods item only.
        assertEquals(Arrays.asList("东北五常大米"), names(rows));
        tap(rows.getChildAt(0));
        // Tapping the result opens its goods page with SPU_ID 4; the 0 default makes a missing
        // extra fail.
        assertEquals(4, shadowOf(result).getNextStartedActivity().getIntExtra(GoodsDetailActivity.SPU_ID, 0));

        // tv_clear sits in the history row at position 0.
        tap(((RecyclerView) main.findViewById(R.id.rv_search)).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_clear));
        AppHost.waitFor("the history to go", () -> words(0).isEmpty());
        // Once cleared, the stored history reads back as null rather than an empty list.
        assertNull(new com.lorbeno.yfdmall.model.SearchRecordModel().getLocalSearchRecord());
    }

    @Test
    public void resultsSortByEachOrderAndPageToTheEnd() throws Exception {
        // With pages of 3 and four matching goods, the first page holds 3 rows, the next one row,
        // and a third pull finds nothing.
        AppHost.mall().setPageSize(3);
        searchTab();
        search("家居");
        SearchResultActivity result = AppHost.next(main, SearchResultActivity.class);
        RecyclerView rows = result.findViewById(R.id.rv_result);
        AppHost.waitFor("the first page", () -> rows.getChildCount() == 3);
        // After this pull the list holds four rows, the one-row second page appended to the first.
        pull(result.findViewById(R.id.srl_refresh), false);
        assertEquals(Arrays.asList("抽纸 24包", "四件套床品", "不锈钢保温杯", "话费充值卡 100元"), names(rows));
        pull(result.findViewById(R.id.srl_refresh), false);
        // A pull past the last page only toasts and adds no rows.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows.getChildCount());

        // sales, price up, price down, score (sent as sales), all
        int[] taps = {R.id.tv_sales, R.id.rl_price, R.id.rl_price, R.id.tv_score, R.id.tv_all};
        // The expected first page for each tap in taps: rl_price is tapped twice, first for rising
        // and then for falling price. The score order gives the same page as sales, and the last
        // entry is the unsorted page seen before. Each re-sort shows three rows again, because the
        // list reloads from its first page.
        String[][] pages = {{"抽纸 24包", "话费充值卡 100元", "不锈钢保温杯"}, {"抽纸 24包", "不锈钢保温杯", "话费充值卡 100元"},
                {"四件套床品", "话费充值卡 100元", "不锈钢保温杯"}, {"抽纸 24包", "话费充值卡 100元", "不锈钢保温杯"},
                {"抽纸 24包", "四件套床品", "不锈钢保温杯"}};
        for (int i = 0; i < taps.length; i++) {
            tap(result.findViewById(taps[i]));
            List<String> page = Arrays.asList(pages[i]);
            // Polls until the list shows exactly this page, so the previous order cannot pass the
            // check.
            AppHost.waitFor("the sorted first page " + page, () -> names(rows).equals(page));
        }
    }

    @Test
    public void keywordWithNoMatchShowsNothing() throws Exception {
        searchTab();
        search("榴莲");
        SearchResultActivity result = AppHost.next(main, SearchResultActivity.class);
        // The results page answers asynchronously; the first toast marks that the empty answer
        // came back.
        AppHost.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.rv_result)).getAdapter().getItemCount());
    }
}

/*
 * Shows paged search results for a keyword passed in the intent. Users can sort with the all,
 * score and sales tabs, or with a price tab that toggles between ascending and descending.
 * `preIndex` indexes `filters` and is read by every request. Each tab change moves it through
 * `changeSelected`, resets the presenter to page 0 and reloads. `isLoadMore` tells
 * `updateSearchResult` and `showErr` whether to append or replace rows. The keyword shows as a
 * tag; tapping the tag opens the edit box, and a search replaces the keyword, saves it as a record
 * and reloads with the current sort.
 */
package com.lorbeno.yfdmall.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.SearchResultAdapter;
import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.contract.SearchResultContract;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.presenter.SearchResultPresenter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/*
 *  搜索结果页面
 * */
public class SearchResultActivity extends BaseActivity implements SearchResultContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_tag)
    DrawableTextView tvTag;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.dtv_price)
    DrawableTextView dtvPrice;

    public static final String KEY = "keyword";
    private String keyword;
    private SearchResultAdapter searchResultAdapter;
    private List<SearchResultBean.DataBean> searchResultBeans;
    private SearchResultPresenter presenter;

    public static final String FILTER_ALL = "all";
    public static final String FILTER_SCORE = "score";
    public static final String FILTER_SALES = "sales";
    public static final String FILTER_ASC = "asc";
    public static final String FILTER_DESC = "desc";

    /**
     * The order matters because `preIndex` is a position here: 0 all, 1 score, 2 sales, 3 price
     * ascending, 4 price descending.
     */
    String[] filters = {FILTER_ALL, FILTER_SCORE, FILTER_SALES, FILTER_ASC, FILTER_DESC};

    private int preIndex;
    private boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void init() {
        keyword = getIntent().getStringExtra(KEY);
        searchResultBeans = new ArrayList<>();
        searchResultAdapter = new SearchResultAdapter(this, searchResultBeans);
        rvResult.setAdapter(searchResultAdapter);
        // the presenter hands itself back through setPresenter
        new SearchResultPresenter(this);

        tvTag.setText(keyword);
        // This starts at index 0 with `tvAll` highlighted, matching the `FILTER_ALL` used by the
        // first load in `setPresenter`.
        preIndex = 0;
        tvAll.setSelected(true);


        // The keyboard's search key acts like the search button. Returning false lets the default
        // editor handling run as well.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                tvSearch.performClick();
            }
            return false;
        });

        rvResult.addItemDecoration(new VerticalItemDecoration(8));

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Load-more keeps the current keyword and sort and leaves paging to the presenter.
                presenter.loadSearchResult(keyword, filters[preIndex]);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                presenter.setPage(0);
                presenter.loadSearchResult(keyword, filters[preIndex]);
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onTvSearchClicked() {
        // The edit box wins over the tag. For example, with tag "shoes" and an empty box, the
        // keyword stays "shoes" and the same search repeats from page 0. If both are empty, a
        // warning toast appears and no request is sent.
        String trim = tvTag.getText().toString().trim();
        String et_trim = etSearch.getText().toString().trim();
        if (et_trim.isEmpty() && trim.isEmpty()) {
            Toasty.warning(this,getString(R.string.toast_search_empty)).show();
            return;
        }
        keyword = et_trim.isEmpty() ? trim : et_trim;
        // The search is saved as a record before the request, using the resolved keyword.
        presenter.saveSearchRecord(keyword);
        isLoadMore = false;
        presenter.setPage(0);
        presenter.loadSearchResult(keyword, filters[preIndex]);
        // The box is cleared and made non-focusable so the tag takes its place; `onTvTagClicked`
        // reverses this.
        etSearch.setText("");
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(keyword);
        hideInput();
    }

    @OnClick(R.id.tv_tag)
    public void onTvTagClicked() {
        tvTag.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        showInput(etSearch);
    }

    @OnClick(R.id.tv_all)
    public void onTvAllClicked() {
        isLoadMore = false;
        // Clicking the tab that is already selected only clears `isLoadMore` and sends no request.
        if (preIndex != 0) {
            changeSelected(0);
            tvAll.setSelected(true);
            presenter.setPage(0);
            presenter.loadSearchResult(keyword, filters[0]);
        }
    }

    @OnClick(R.id.tv_score)
    public void onTvScoreClicked() {
        isLoadMore = false;
        if (preIndex != 1) {
            changeSelected(1);
            tvScore.setSelected(true);
            presenter.setPage(0);
            presenter.loadSearchResult(keyword, filters[1]);
        }
    }

    @OnClick(R.id.tv_sales)
    public void onTvSalesClicked() {
        isLoadMore = false;
        if (preIndex != 2) {
            changeSelected(2);
            tvSales.setSelected(true);
            presenter.setPage(0);
            presenter.loadSearchResult(keyword, filters[2]);
        }
    }

    @OnClick(R.id.rl_price)
    public void onRlPriceClicked() {
        isLoadMore = false;
        // The first click on price selects ascending (3), and each later click flips between 3 and
        // 4. For example: from score (1), a click selects `rlPrice`, `changeSelected(3)` clears
        // score, the arrow shows ascending and "asc" loads. A second click sets 4 and loads
        // "desc".
        if (rlPrice.isSelected()) {
            preIndex = preIndex == 3 ? 4 : 3;
        } else {
            rlPrice.setSelected(true);
            changeSelected(3);
        }

        presenter.setPage(0);

        // The arrow icon is set after `preIndex` is final, so it always matches the sort being
        // requested.
        dtvPrice.setRightDrawable(getResources()
                .getDrawable(preIndex == 3 ? R.mipmap.arrow_asc : R.mipmap.arrow_desc));
        presenter.loadSearchResult(keyword, filters[preIndex]);
    }

    @Override
    public void updateSearchResult(List<SearchResultBean.DataBean> dataBeanList) {
        // Refresh and sort changes replace the rows, and load-more appends them. The rows are
        // updated even when the refresh layout is not set.
        if (srlRefresh != null) {
            if (isLoadMore) {
                srlRefresh.finishLoadMore();
            } else {
                srlRefresh.finishRefresh();
                searchResultBeans.clear();
            }
        }
        searchResultBeans.addAll(dataBeanList);
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErr(String msg) {
        // The toast shows the presenter's message, the matching spinner is closed, and the
        // existing rows are kept.
        Toasty.error(this, msg).show();
        if (srlRefresh != null) {
            if (isLoadMore) {
                srlRefresh.finishLoadMore();
            } else {
                srlRefresh.finishRefresh();
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SearchResultPresenter) presenter;
        // The first load uses `FILTER_ALL` to match the initial `preIndex` of 0, without resetting
        // the page.
        this.presenter.loadSearchResult(keyword, FILTER_ALL);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Replaces the base status-bar setup with a white bar and dark icons.
        mImmersionBar.reset()
                .statusBarColor(R.color.white_fff)
                .fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).init();
    }

    /**
     * Removes the highlight from the previously selected tab, then records the new index; callers
     * highlight the new tab themselves. Moving between 3 and 4 keeps `rlPrice` selected but resets
     * the arrow, which `onRlPriceClicked` then sets again.
     */
    private void changeSelected(int selectedPos) {
        switch (preIndex) {
            case 0:
                tvAll.setSelected(false);
                break;
            case 1:
                tvScore.setSelected(false);
                break;
            case 2:
                tvSales.setSelected(false);
                break;
            case 3:
            case 4:
                if (selectedPos != 3 && selectedPos != 4) {
                    rlPrice.setSelected(false);
                }
                dtvPrice.setRightDrawable(getResources().getDrawable(R.mipmap.arrow_default));
                break;
        }
        preIndex = selectedPos;
    }

    public void showInput(EditText et) {
        // Focus is requested first so the keyboard has a target. Flag 1 is
        // `InputMethodManager.SHOW_IMPLICIT`.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 1); // 第二个参数为数字1
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // `peekDecorView` returns null while the window has no decor view yet; in that case
        // nothing is hidden.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

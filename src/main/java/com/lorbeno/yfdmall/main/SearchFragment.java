/*
 * Shows the search screen, where a two-slot list feeds SearchAdapter with search history in slot 0
 * and hot words in slot 1. init fills both slots with null, attaches the adapter, stores the
 * presenter through setPresenter and then starts it. The presenter answers through
 * showSearchRecord and showHotwords, and EventBus events can also replace the history slot. A tap
 * on the search button, or the keyboard's search action routed to that button, saves the trimmed
 * keyword through the presenter and opens SearchResultActivity with it under "keyword".
 */
package com.lorbeno.yfdmall.main;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.SearchAdapter;
import com.lorbeno.yfdmall.bean.CommonCategoryBean;
import com.lorbeno.yfdmall.contract.SearchRecordContract;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.presenter.SearchRecordPresenter;
import com.lorbeno.yfdmall.view.SearchResultActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment implements SearchRecordContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    private SearchRecordPresenter presenter;
    /**
     * Raw list with exactly two positions: index 0 holds the history list and index 1 the hot
     * words. The adapter holds this same object, so set() followed by notifyDataSetChanged is
     * enough to refresh it.
     */
    private List list;
    private SearchAdapter searchAdapter;

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        list = new ArrayList();
        // Two null placeholders are needed because ArrayList.set throws IndexOutOfBoundsException
        // on an empty list. The adapter sees nulls until each slot is filled.
        for (int i = 0; i < 2; i++) {
            list.add(null);
        }
        searchAdapter = new SearchAdapter(getActivity(), list);
        rvSearch.setAdapter(searchAdapter);
        //创建Presenter
        setPresenter(new SearchRecordPresenter(this));
        presenter.start();
        //监听键盘的回车键
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //actionId是系统判断的键盘的id,如果是回车键，会使  IME_ACTION_SEARCH
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //调用搜索按钮的点击事件
                tvSearch.performClick();
            }
            //返回false表示未消费该事件，键盘仍会执行默认功能
            return false;
        });
    }

    @Override
    public void showSearchRecord(List<String> result) {
        list.set(0, result);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotwords(List<String> hotwords) {
        list.set(1, hotwords);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommonCategory(List<CommonCategoryBean> cateList) {

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        //获取搜索框里的文本
        String keywords = etSearch.getText().toString().trim();
        // The text is trimmed first, so input of only spaces becomes "" and takes this branch: a
        // warning toast is shown and nothing is saved or opened.
        if (keywords.isEmpty()) {
            Toasty.warning(getActivity(), getString(R.string.toast_search_empty)).show();
            return;
        }
        //调用Presenter保存搜索记录
        presenter.saveSearchRecord(keywords);
        //进入SearchResultActivity,并携带搜索内容
        go2Activity(SearchResultActivity.class, "keyword", keywords);
    }

    @Override
    public void setPresenter(SearchRecordContract.Presenter presenter) {
        // The cast throws ClassCastException if any other Presenter implementation is passed in.
        this.presenter = (SearchRecordPresenter) presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the adapter. Any List posted to the default bus
     * is delivered here and replaces the history slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventReceived(List<String> result) {
        list.set(0, result);
        searchAdapter.notifyDataSetChanged();
    }
}

/*
 * Saves three keywords through SearchResultPresenter, one of them twice, and reads them back
 * through a new SearchRecordModel. Saving 茶, 米, 茶 reads back 茶 then 米, so a repeat is stored once
 * and the first-saved order is kept.
 */
package com.lorbeno.yfdmall.model;

import static org.junit.Assert.assertEquals;

import com.lorbeno.yfdmall.AppHost;
import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.contract.SearchResultContract;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.presenter.SearchResultPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordModelTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void savedSearchesReadBackOnceEach() {
        // The view's callbacks do nothing, since only saving a record is exercised.
        SearchResultPresenter presenter = new SearchResultPresenter(new SearchResultContract.View() {
            @Override
            public void setPresenter(BasePresenter presenter) {
            }

            @Override
            public void updateSearchResult(List<SearchResultBean.DataBean> data) {
            }

            @Override
            public void showErr(String errout) {
            }
        });
        presenter.saveSearchRecord("茶");
        presenter.saveSearchRecord("米");
        presenter.saveSearchRecord("茶");
        // A new model instance reads what the presenter saved, so the records live in storage
        // outside either object.
        assertEquals(Arrays.asList("茶", "米"), new SearchRecordModel().getLocalSearchRecord());
    }
}

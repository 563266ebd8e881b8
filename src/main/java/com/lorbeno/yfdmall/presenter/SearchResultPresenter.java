/*
 * Runs paged keyword searches for a search result view and records each new keyword locally.
 * loadSearchResult advances page before the request and rolls it back on error, so the counter
 * stays ahead only for pages that arrived. The sort tag is translated to an integer sort type in
 * getTypeByTag. saveSearchRecord shares the local record store with SearchRecordModel and
 * broadcasts the updated list on the default EventBus instead of calling a view.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.contract.SearchResultContract;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.SearchRecordModel;
import com.lorbeno.yfdmall.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private final SearchResultContract.View viewImpl;
    private final SearchResultModel searchResultModel;
    private final SearchRecordModel searchRecordModel;
    /**
     * Last requested page; it starts at 0, so the first loadSearchResult asks for page 1, and
     * setPage lets the caller reset it, for example to 0 before a new keyword.
     */
    private int page;
    public SearchResultPresenter(SearchResultContract.View viewImpl){
        this.viewImpl=viewImpl;
        searchResultModel = new SearchResultModel();
        searchRecordModel=new SearchRecordModel();
        this.viewImpl.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSearchResult(String keyword, String sortTag) {
        page++;
        searchResultModel.loadSearchResultData(new CallBack<List<SearchResultBean.DataBean>>() {
            @Override
            public void onSuccess(List<SearchResultBean.DataBean> result) {
                viewImpl.updateSearchResult(result);
            }

            @Override
            public void onErr(String msg) {
                viewImpl.showErr(msg);
                page--;
            }
        },page,keyword,getTypeByTag(sortTag));
    }

    // Maps the sort tag to the server's sort type
    private int getTypeByTag(String sortTag) {
        int type=0;
        // Switching on a String throws NullPointerException for a null tag; an unknown tag leaves
        // type at 0.
        switch (sortTag){
            case "all":
                type=1;
                break;
            case "score":
                type=2;
                break;
            case "sales":
                type=3;
                break;
            case "desc":
                type=5;
                break;
            case "asc":
                type=4;
                break;
        }

        // The second pass folds the first values into the final codes: all 1 becomes 0 through
        // default, score 2 and sales 3 become 1, asc 4 stays 4, desc 5 becomes 3, and anything
        // else is 0.
        switch (type){
            case 2:
            case 3:
                type=1;

                break;
            case 4:
                type=4;
                break;
            case 5:
                type=3;
                break;
            default:
                type=0;
                break;
        }
        return type;
    }

    @Override
    public void saveSearchRecord(String record) {
        List<String> spList =searchRecordModel.getLocalSearchRecord();
        if(null==spList){
            spList =new ArrayList<>();
        }
        if(spList.contains(record)){
            return;
        }
        spList.add(record);
        searchRecordModel.saveLocalSearchRecord(spList);
        EventBus.getDefault().post(spList);
    }
    public void setPage(int page) {
        this.page = page;
    }
}

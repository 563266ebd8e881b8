/*
 * Loads and stores a list of past search strings for a view, along with hot words and common
 * categories fetched through SearchRecordModel. start runs the three loads in turn. The local
 * record is read synchronously and shown at once, while hot words and categories reach the view
 * only in the model's success callbacks. saveSearchRecord appends a new string, writes the whole
 * list back and redraws the view.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.bean.CommonCategoryBean;
import com.lorbeno.yfdmall.contract.SearchRecordContract;
import com.lorbeno.yfdmall.model.SearchRecordModel;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordPresenter implements SearchRecordContract.Presenter {
    private final SearchRecordModel searchRecordModel;
    private final SearchRecordContract.View view;
    /**
     * Rebuilt as a fresh copy on each loadLocalSearchRecord, so the view never holds the list
     * returned by the model; saveSearchRecord does not update this field.
     */
    private List<String> localSearchRecord;

    public SearchRecordPresenter(SearchRecordContract.View view){
        this.view=view;
        searchRecordModel=new SearchRecordModel();
    }
    @Override
    public void loadLocalSearchRecord() {
        localSearchRecord=new ArrayList<>();
        List<String> spList =searchRecordModel.getLocalSearchRecord();
        if(null!=spList){
            localSearchRecord.addAll(spList);
        }
        view.showSearchRecord(localSearchRecord);
    }

    @Override
    public void loadHotwords() {
        searchRecordModel.getHotWords(new SearchRecordModel.HotwordsResultCallBack() {
            @Override
            public void success(List<String> hotWords) {
                view.showHotwords(hotWords);
            }

            @Override
            public void err() {

            }
        });
    }

    @Override
    public void loadCommonCategory() {
        searchRecordModel.getCategoryCommonData(new SearchRecordModel.CategoryCommonDataCallBack() {
            @Override
            public void success(List<CommonCategoryBean> data) {
                view.showCommonCategory(data);
            }

            @Override
            public void err() {

            }
        });
    }

    @Override
    public void start() {
        loadLocalSearchRecord();
        loadHotwords();
        loadCommonCategory();
    }
    public void saveSearchRecord(String record) {
        List<String> spList =searchRecordModel.getLocalSearchRecord();
        if(null==spList){
            spList =new ArrayList<>();
        }
        // Duplicates return before anything is written, so saving an existing string leaves both
        // storage and the view unchanged; new strings are appended at the end.
        if(spList.contains(record))return;
        spList.add(record);
        searchRecordModel.saveLocalSearchRecord(spList);
        view.showSearchRecord(spList);

    }
}

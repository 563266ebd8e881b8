/*
 * Wraps a single keywords string behind a getter and setter, with no validation.
 */
package com.lorbeno.yfdmall.bean;

/**
 * 搜索历史
 */
public class SearchRecordBean {
    String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}

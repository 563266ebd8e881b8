/*
 * Holds one keyword string, with a getter and no setter or constructor.
 */
package com.lorbeno.yfdmall.bean;

public class HotKeywordBean {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}

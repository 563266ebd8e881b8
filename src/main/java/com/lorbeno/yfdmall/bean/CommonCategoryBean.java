/*
 * Write-only holder of a url and a category name: it has setters but no getters.
 */
package com.lorbeno.yfdmall.bean;

public class CommonCategoryBean {

    private String url;
    private String categoryName;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}

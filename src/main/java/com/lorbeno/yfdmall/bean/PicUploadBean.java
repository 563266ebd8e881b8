/*
 * Holds one url String, which is null until filled.
 */
package com.lorbeno.yfdmall.bean;

public class PicUploadBean {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Details of a goods card, filled through setters; only the name and the detail page URL can be
 * read back here.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * The goods card the visitor tapped, handed to the host's OnProductClickListener.
 */
public class LIVProductInfo {
    /**
     * code, picUrl and price have setters but no getters, so they are write-only here.
     */
    private String code;
    private String name;
    private String picUrl;
    private String price;
    private String detailUrl;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}

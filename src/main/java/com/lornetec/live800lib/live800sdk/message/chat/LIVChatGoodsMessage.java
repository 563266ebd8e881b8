/*
 * Content of a goods card: the product's code, description, preview image, target page, deep link,
 * and current and original price, all as strings.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

public class LIVChatGoodsMessage extends LIVMessageContent {
    private String code;
    private String description;
    private String previewImageUrl;
    private String targetUrl;
    /**
     * deepLinkUrl and originalPrice have no setter, so a card built through the setters carries
     * null for both.
     */
    private String deepLinkUrl;
    /**
     * Prices are strings, kept as given with no number format applied.
     */
    private String price;
    private String originalPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}

/*
 * A goods card row whose item type is fixed at 30 by the constructor. Each field is a String that
 * starts null and is filled one at a time through its setter, with no checks or conversion between
 * them.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;


public class DefaultGoodsMessage extends IMessage {
    private String code;
    private String previewImageUrl;
    private String targetUrl;
    private String description;
    /**
     * Prices are kept as strings, so no parsing, rounding or currency handling happens here; what
     * the caller sets is what the getter returns.
     */
    private String price;
    private String originalPrice;
    /**
     * Set through setDeepLinkUrl; it starts null like the other fields.
     */
    private String deepLinkUrl;

    public DefaultGoodsMessage() {
        super(30); // DefaultConfig.ITEM_GOODS_LEFT
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}

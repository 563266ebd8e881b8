/*
 * Mutable SKU record with a getter and a setter for each field, unlike the getter-only response
 * classes, so code can build and edit it directly.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class Sku {

    /**
     * A String id sits beside the int skuId, and each is set on its own.
     */
    private String id;
    private int skuId;
    private String mainImage;
    /**
     * A plain int, 0 until set.
     */
    private int stockQuantity;
    private String originPrice;
    private String sellingPrice;
    /**
     * setAttributes stores the given list itself and getAttributes returns that same list, so an
     * edit made by any holder is seen by all the others.
     */
    private List<SkuAttribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}

/*
 * A web row, item type 18, carrying one url that is null until set.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;


public class DefaultWebMessage extends IMessage {
    private String url;

    public DefaultWebMessage() {
        super(18); // DefaultConfig.ITEM_WEB_NEW
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

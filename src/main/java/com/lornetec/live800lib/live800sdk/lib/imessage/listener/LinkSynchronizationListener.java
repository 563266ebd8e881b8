/*
 * Callback that receives the url of a clicked item.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

public interface LinkSynchronizationListener {
    void onClickItem(String url);
}

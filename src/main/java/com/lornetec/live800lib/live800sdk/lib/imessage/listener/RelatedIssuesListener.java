/*
 * Callback that receives the question text of a clicked item.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

public interface RelatedIssuesListener {
    void onClickItem(String question);
}

package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.view.View;

public interface RichTextClickListener {
    /**
     * @param url  the link target
     * @param text the linked text as shown
     */
    void onLinkClick(View widget, String url, String text);
}

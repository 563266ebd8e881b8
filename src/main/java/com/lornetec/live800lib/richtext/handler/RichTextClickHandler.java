package com.lornetec.live800lib.richtext.handler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.ui.activity.ChattingPresenter;
import com.lornetec.live800lib.live800sdk.ui.activity.WebActivity;

/**
 * Link taps in chat text: web links open in WebActivity, mail links in the mail app, and an
 * anchor with any other target is a suggested question whose text is sent as a message.
 */
public class RichTextClickHandler implements RichTextClickListener {
    private final ChattingPresenter chattingPresenter;

    public RichTextClickHandler(ChattingPresenter chattingPresenter) {
        this.chattingPresenter = chattingPresenter;
    }

    @Override
    public void onLinkClick(View widget, String url, String text) {
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(widget.getContext(), WebActivity.class);
            intent.putExtra("path", url);
            widget.getContext().startActivity(intent);
        } else if (lower.startsWith("mailto:")) {
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            chattingPresenter.sendTextMessageOrConnect(text);
        }
    }
}

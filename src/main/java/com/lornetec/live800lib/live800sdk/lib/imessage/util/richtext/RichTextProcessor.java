/*
 * setTextView picks how to read the text by searching for an opening anchor tag and builds a
 * SpannableStringBuilder. It then swaps each URLSpan for a ClickableSpan that paints the link
 * colour with an underline and passes the url and shown text to the listener. The movement method
 * is set only when at least one clickable span results, so a view without links keeps whatever
 * movement method it already had, including one from an earlier bind.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Shows message text with its links made clickable in one colour. Text holding anchor tags is
 * read as HTML and keeps just those links; other text gets its web and mail addresses linked.
 * A tap goes to the RichTextClickListener.
 */
public class RichTextProcessor {
    /**
     * Matches "<a" followed by whitespace, in any case: "<A href=" matches, but "<abbr>" and a
     * bare "<a>" do not.
     */
    private static final Pattern ANCHOR = Pattern.compile("<a\\s", Pattern.CASE_INSENSITIVE);
    private final int linkColor;

    public RichTextProcessor(String linkColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as a
        // colour without its leading '#'.
        this(Color.parseColor(linkColor));
    }

    public RichTextProcessor(int linkColor) {
        this.linkColor = linkColor;
    }

    public void setTextView(TextView textView, CharSequence content, final RichTextClickListener listener) {
        // Null content clears the text and leaves the movement method untouched.
        if (content == null) {
            textView.setText(null);
            return;
        }
        SpannableStringBuilder text;
        if (ANCHOR.matcher(content).find()) {
            // Html.fromHtml turns anchors into URLSpans and also applies other markup, so tags do
            // not appear as literal text.
            text = new SpannableStringBuilder(Html.fromHtml(content.toString()));
        } else {
            text = new SpannableStringBuilder(content);
            // Plain text gets URLSpans only where Linkify finds web or email addresses.
            Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
        // getSpans returns an array taken before the loop, so removing and adding spans inside it
        // does not disturb the iteration, and the new spans are not URLSpans.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            final String url = span.getURL();
            // The shown text and url are read before the span is removed, and kept final for use
            // in onClick.
            final String linked = text.subSequence(start, end).toString();
            // URLSpan is itself clickable and opens its url on its own, so removing it leaves the
            // listener as the only handler of the tap.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick(widget, url, linked);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(linkColor);
                    ds.setUnderlineText(true);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text, TextView.BufferType.SPANNABLE);
        // The check counts ClickableSpans, so it is true exactly when the loop replaced at least
        // one URLSpan.
        if (text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

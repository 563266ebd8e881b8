/*
 * On each finger-up, onTouchEvent maps the touch point to a character offset in the text layout.
 * When no ClickableSpan covers that offset, it sends the tap to the listener and consumes the
 * event. Every other event, and any finger-up over a span, goes to LinkMovementMethod as usual.
 * ViewClickListener also works as an ordinary View.OnClickListener through its default onClick.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Link handling for a text view that is also clickable as a whole: a tap on a link opens the
 * link, a tap anywhere else goes to the ViewClickListener.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private final ViewClickListener listener;

    public LinkMovementClickMethod(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Subtracting the padding and adding the scroll turns view coordinates into layout
            // coordinates; for example, a touch at x 50 with 10 px left padding and no scroll
            // gives 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // Finds the text line under y first, then the character offset nearest x on that line.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // No span at that offset means the tap missed every link, so it counts as a click on
            // the whole view.
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length == 0) {
                listener.clicked(widget);
                return true;
            }
        }
        // Links, and touches other than finger-up, keep the normal LinkMovementMethod handling.
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface ViewClickListener extends View.OnClickListener {
        void clicked(View widget);

        @Override
        default void onClick(View v) {
            clicked(v);
        }
    }
}

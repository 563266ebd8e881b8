/*
 * Watches every global layout of the activity's decor view and calls the listener only when the
 * keyboard state flips. Call release when done so the layout listener is removed from the view
 * tree.
 */
package com.lornetec.live800lib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, judged by how much of the window stays visible.
 */
public class KeyboardHelper {
    private final View rootView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean shown;

    public interface KeyboardListener {
        void onKeyboardPopup(int keyboardHeight);

        void onKeyboardHide();
    }

    public KeyboardHelper(Activity activity, final KeyboardListener listener) {
        rootView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                // The part of the window hidden below the visible frame.
                int keyboardHeight = rootView.getHeight() - visible.bottom;
                // More than a quarter of the window counts as a keyboard. A height of 2000 with a
                // visible bottom of 1200 gives 800, which is above 500, so the keyboard is shown;
                // a 100px bar stays below the limit.
                boolean nowShown = keyboardHeight > rootView.getHeight() / 4;
                // Repeated layouts in the same state fire nothing; since shown starts false, a
                // keyboard that is closed at start reports nothing.
                if (nowShown == shown) {
                    return;
                }
                shown = nowShown;
                if (nowShown) {
                    listener.onKeyboardPopup(keyboardHeight);
                } else {
                    listener.onKeyboardHide();
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        // Removes the same listener instance that was added, which is why it is kept in a field.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}

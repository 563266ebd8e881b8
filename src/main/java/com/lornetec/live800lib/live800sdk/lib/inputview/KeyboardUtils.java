/*
 * Hides the soft keyboard from the window that holds the given view, using that view's window
 * token and no flags.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Shows short toasts on an activity; showToast is just another name for show.
 */
package com.lornetec.live800lib.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String text) {
        show(activity, text);
    }
}

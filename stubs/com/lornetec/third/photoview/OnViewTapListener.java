package com.lornetec.third.photoview;

import android.view.View;

/**
 * Part of the PhotoView stand-in (PhotoView 2.x is not served by any registry): a single tap on
 * the view, with its position.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}

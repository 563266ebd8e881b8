/*
 * Base for the SDK's activities. Each instance is registered with the session's activity manager
 * from onCreate until onDestroy. It gets the session's screen orientation unless it is a
 * MediaActivity, and in onStart its status bar is tinted with the configured navigation-bar
 * colour. Subclasses switch keyboard behaviour through two helpers that remember the last mode
 * they applied.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.third.StatusBar.StatusBarUtil;

public class BaseActivity extends Activity {

    /**
     * -1 means neither helper has applied a mode yet, so the first helper call always reaches the
     * window.
     */
    private int currentSoftInputMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the MediaActivity early return, so every subclass is
        // tracked.
        LiveSession.getActivityManager().addActivity(this);
        if (this instanceof com.lornetec.live800lib.live800sdk.ui.media.MediaActivity) {
            return;
        }

        setRequestedOrientation(LiveSession.getInstance().getScreenOrientation());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveSession.getActivityManager().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, LiveSession.getInstance().getConfig().getLIVNavigationBarColor(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Skips the window call when this helper already applied the mode. A mode set any other way is
     * not tracked here.
     */
    protected void setSoftInputAdjustPan() {
        if (currentSoftInputMode == (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)) {
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        currentSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }

    /**
     * Same caching as setSoftInputAdjustPan, but with resize instead of pan.
     */
    protected void setSoftInputAdjustResize() {
        if (currentSoftInputMode == (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)) {
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        currentSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }
}

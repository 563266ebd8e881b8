/*
 * Tracks which kind of screen is in the foreground by counting started activities through
 * application lifecycle callbacks. It keeps two counts: SDK activities (BaseActivity subclasses)
 * and all activities. onActivityStarted raises the counts and picks CHAT_PAGE, SECOND_PAGE or
 * SDK_BACKGROUND, while onActivityStopped lowers them and can only pick SDK_BACKGROUND or
 * APP_BACKGROUND. Both paths go through setPage, which stores the state and tells every registered
 * PageListener only when the state actually changes. Nothing but UNKNOWN is ever reported until
 * register has been called with the Application.
 */
package com.lornetec.live800lib.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lornetec.live800lib.live800sdk.ui.activity.BaseActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * 描述：页面监听器
 */
public class ActivityTracker {

    /**
     * Eager singleton, so the page state and the listener set are shared by the whole process.
     */
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * Set semantics mean that adding the same listener twice keeps only one entry.
     */
    private Set<PageListener> listeners = new HashSet<>(1);
    private PageState currentPage = PageState.UNKNOWN;
    private boolean registered = false;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public interface PageListener {
        public void onPageChanged(boolean isInChattingPage, PageState currentPage);
    }

    public enum PageState {
        //未知
        UNKNOWN,

        //LIVChatActivity
        CHAT_PAGE,

        //SDK的其它Activity
        SECOND_PAGE,

        //SDK处于后台
        SDK_BACKGROUND,

        //APP处于后台
        APP_BACKGROUND
    }

    /**
     * Runs after a stop and does nothing while any SDK activity is still started, so the
     * foreground state set on start is kept. Example: base 0 with activity 1 gives SDK_BACKGROUND,
     * and base 0 with activity 0 gives APP_BACKGROUND.
     */
    private void updateBackgroundState(int baseActivityCount, int activityCount) {
        if (baseActivityCount <= 0) {
            if (activityCount > 0) {
                setPage(PageState.SDK_BACKGROUND);
            } else {
                setPage(PageState.APP_BACKGROUND);
            }

        }
    }

    private void setPage(PageState page) {
        // The early return keeps listeners from hearing the same state twice, for example when two
        // SDK screens start in a row and both yield SECOND_PAGE.
        if (currentPage == page) {
            return;
        }

        currentPage = page;
        for (PageListener listener : listeners) {
            // The boolean is true for both SDK screen states, matching isInChat.
            listener.onPageChanged(PageState.CHAT_PAGE == page || PageState.SECOND_PAGE == page, page);
        }
    }

    private void updatePageState(boolean isChatPage, int baseActivityCount, int activityCount) {
        PageState state;

        // Example: a host activity is open (activity 1) and the chat screen starts, giving base 1,
        // activity 2 and CHAT_PAGE. Android starts the next activity before stopping the previous
        // one. So going back to the host first gives SECOND_PAGE (base still 1), and the chat's
        // stop then drops base to 0 and gives SDK_BACKGROUND.
        if (baseActivityCount > 0) {
            if (isChatPage) {
                state = PageState.CHAT_PAGE;
            } else {
                state = PageState.SECOND_PAGE;
            }
        } else if (activityCount > 0) {
            state = PageState.SDK_BACKGROUND;
        } else {
            return;
        }

        setPage(state);
    }

    public void register(Application application) {
        // Without this guard a second callback would be added with its own counters, feeding
        // setPage from two independent counts.
        if (registered) {
            return;
        }

        registered = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // These counters live in the callback instance, so they only see activities started
            // after register.
            private int baseActivityCount;//SDK的Activity数量
            private int activityCount;//Activity的数量

            /**
             * 生命周期回调之 onCreate
             */
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            /**
             * 生命周期回调之 onStart
             */
            @Override
            public void onActivityStarted(Activity activity) {
                boolean isChatPage = false;
                // LIVChatActivity counts as the chat page only when it is also a BaseActivity.
                if (activity instanceof BaseActivity) {
                    isChatPage = activity instanceof LIVChatActivity;
                    baseActivityCount++;
                }

                activityCount++;

                updatePageState(isChatPage, baseActivityCount, activityCount);
            }

            /**
             * 生命周期回调之 onResume
             */
            @Override
            public void onActivityResumed(Activity activity) {
            }

            /**
             * 生命周期回调之 onPause
             */
            @Override
            public void onActivityPaused(Activity activity) {
            }

            /**
             * 生命周期回调之 onStop
             */
            @Override
            public void onActivityStopped(Activity activity) {
                // Must mirror the increment in onActivityStarted so both counts return to zero
                // once everything has stopped.
                if (activity instanceof BaseActivity) {
                    baseActivityCount--;
                }

                activityCount--;

                updateBackgroundState(baseActivityCount, activityCount);
            }

            /**
             * 生命周期回调之 onSaveInstanceState
             */
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            /**
             * 生命周期回调之 onDestroy
             */
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * A null listener is ignored rather than stored.
     */
    public void addListener(PageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(PageListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Reads the last state set, so it is false before register and while the SDK or app is in the
     * background.
     */
    public boolean isInChat() {
        return PageState.CHAT_PAGE == currentPage || PageState.SECOND_PAGE == currentPage;
    }
}

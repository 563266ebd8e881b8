/*
 * Drives press-to-record on the voice button. Touching down starts the recorder and shows the
 * recording box, and a main-thread timer refreshes the elapsed seconds. Sliding above the view's
 * top switches the box to cancel mode. Lifting the finger stops the recorder, then deletes, warns
 * or hands the file to SendMessageVoiceListener. The cancel flag and the start time are shared
 * between the touch events and the timer.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornetec.live800lib.live800sdk.ui.mode.voice.MediaRecord;
import com.lornetec.live800lib.live800sdk.ui.view.sound.SoundRemindView;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800sdk.SdkResources;

import java.io.File;

/**
 * Press and hold to record a voice message. Sliding up above the button cancels it; releasing
 * sends the file with its length in seconds, unless it is shorter than one second.
 */
public class VoiceTouch implements View.OnTouchListener {
    private final Activity activity;
    private final SoundRemindView soundRemindView;
    private final SendMessageVoiceListener listener;
    private final MediaRecord mediaRecord = new MediaRecord();
    /**
     * Both timer runnables run on the main thread, so they can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean cancel;

    /**
     * Refreshes the box once a second by reposting itself until ACTION_UP or ACTION_CANCEL removes
     * it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setShown(false);
        }
    };

    public interface SendMessageVoiceListener {
        void sendVoiceMessage(File voiceFile, int time);
    }

    public VoiceTouch(Activity activity, SoundRemindView soundRemindView, SendMessageVoiceListener listener) {
        this.activity = activity;
        this.soundRemindView = soundRemindView;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any pending hide left by a too-short warning, which would otherwise hide
                // the box of this new recording.
                handler.removeCallbacks(hide);
                try {
                    mediaRecord.startRecording();
                } catch (Exception e) {
                    LogSDK.postException(e);
                    // If the recorder fails to start, nothing is shown or scheduled, and the later
                    // isRecording check makes the finger lift a no-op.
                    mediaRecord.stopRecord();
                    return true;
                }
                startTime = SystemClock.elapsedRealtime();
                cancel = false;
                setShown(true);
                handler.post(tick);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to this view, so a negative value means the finger is above its
                // top. The display updates only when the finger crosses that line.
                if (mediaRecord.isRecording() && cancel != event.getY() < 0) {
                    cancel = event.getY() < 0;
                    showTime();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mediaRecord.isRecording()) {
                    return true;
                }
                handler.removeCallbacks(tick);
                mediaRecord.stopRecord();
                File file = new File(mediaRecord.getFilePath());
                // Whole seconds, rounded down: 1999 ms gives 1 and is sent, while 999 ms gives 0
                // and is rejected.
                int seconds = seconds();
                // A system-cancelled gesture is treated like a slide-up cancel, and the file is
                // discarded.
                if (cancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    file.delete();
                    setShown(false);
                } else if (seconds < 1) {
                    file.delete();
                    soundRemindView.showTooShort();
                    // The warning stays up for one second, then the hide runnable clears the box.
                    handler.postDelayed(hide, 1000);
                } else {
                    setShown(false);
                    listener.sendVoiceMessage(file, seconds);
                }
                return true;
            default:
                return false;
        }
    }

    private int seconds() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void showTime() {
        if (cancel) {
            soundRemindView.showCancel(seconds());
        } else {
            soundRemindView.showRecording(seconds());
        }
    }

    private void setShown(boolean shown) {
        // The blur view is found again on each call, so the activity's layout must contain it.
        activity.findViewById(SdkResources.ViewIds.voiceInfoBlurView).setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            soundRemindView.hide();
        }
    }
}

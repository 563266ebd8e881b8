/*
 * Setters store the file path, listener and look settings; bindVoiceImageView pushes the look onto
 * a view, and play creates a MediaPlayer, prepares it synchronously, then starts sound, the
 * animation and onStart. Stop, reached by a call or on completion, releases the player, clears the
 * static slot if this instance holds it, pauses the animation and calls onStop. Having a
 * MediaPlayer is what counts as playing. Settings must come before bind, and bind before play, for
 * the wave to show them and move.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import com.lornetec.live800lib.live800sdk.lib.imessage.view.VoiceImageView;

import java.io.IOException;

/**
 * Plays one voice message file and drives the row's wave animation. Only one player sounds at a
 * time: starting one stops the one before.
 */
public class VoicePlayer {
    /**
     * Shared by all instances: the one whose play last succeeded. Play stops it before starting,
     * and stop clears it only when this instance is the holder.
     */
    private static VoicePlayer current;

    private String filePath;
    private MediaPlayer mediaPlayer;
    private VoiceImageView voiceImageView;
    private ImageView playImageView;
    private VoiceListener voiceListener;
    private VoiceImageView.ScaleFitType scaleFitType;
    /**
     * Starts from the view's defaults, so bind applies them even if the setter was never called.
     */
    private int tintColor = VoiceImageView.DEFAULT_TINT_COLOR;
    private boolean tintEnable = VoiceImageView.DEFAULT_TINT_ENABLE;
    /**
     * Null means bind leaves the view's own frames in place.
     */
    private int[] voiceFrames;
    private int frameDuration;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setScaleFitType(VoiceImageView.ScaleFitType scaleFitType) {
        this.scaleFitType = scaleFitType;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setTintEnable(boolean tintEnable) {
        this.tintEnable = tintEnable;
    }

    public void setVoiceFrames(int[] voiceFrames, int duration) {
        this.voiceFrames = voiceFrames;
        this.frameDuration = duration;
    }

    /**
     * The view takes the settings made so far; a recycled row is bound again on every bind.
     */
    public void bindVoiceImageView(VoiceImageView view) {
        voiceImageView = view;
        view.setScaleFitType(scaleFitType);
        view.setTintColor(tintColor);
        view.setTintEnable(tintEnable);
        if (voiceFrames != null) {
            view.setVoiceFrames(voiceFrames, frameDuration);
        }
    }

    public void bindPlayImageView(ImageView view) {
        playImageView = view;
    }

    public boolean isPlaying() {
        // True from a successful play until stop, whether stop is called directly or by
        // completion.
        return mediaPlayer != null;
    }

    public void play() {
        // If the current player is this one, its old MediaPlayer is released here first, so
        // replaying starts again from the beginning.
        if (current != null) {
            current.stop();
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            // Prepare blocks the calling thread until the file is ready. On an IOException the new
            // player is released and nothing else changes, but any earlier player has already been
            // stopped.
            player.prepare();
        } catch (IOException e) {
            Log.e("VoicePlayer", "cannot play " + filePath, e);
            player.release();
            return;
        }
        // At the end of the file, stop runs, so the player is released and the listener hears
        // onStop.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        // Set only after prepare succeeds, so a failed play leaves isPlaying false and the slot
        // empty.
        mediaPlayer = player;
        current = this;
        player.start();
        startAnimation();
        if (voiceListener != null) {
            // The image view given to the listener is null if bindPlayImageView was never called.
            voiceListener.onStart(playImageView);
        }
    }

    public void stop() {
        // When nothing is playing, the release is skipped, but the animation is still paused and
        // onStop still fires.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // An older instance being stopped must not clear the slot that a newer player now holds.
        if (current == this) {
            current = null;
        }
        stopAnimation();
        if (voiceListener != null) {
            voiceListener.onStop(playImageView);
        }
    }

    public void startAnimation() {
        if (voiceImageView != null) {
            voiceImageView.startVoiceAnimation();
        }
    }

    public void stopAnimation() {
        if (voiceImageView != null) {
            voiceImageView.pauseVoiceAnimation();
        }
    }

    /**
     * Shows the idle first frame unless the message is playing.
     */
    public void showDefault() {
        // A playing message keeps its running animation when its row is rebound.
        if (voiceImageView != null && !isPlaying()) {
            voiceImageView.showFirstFrame();
        }
    }

    public interface VoiceListener {
        void onStart(ImageView playImageView);

        void onStop(ImageView playImageView);
    }
}

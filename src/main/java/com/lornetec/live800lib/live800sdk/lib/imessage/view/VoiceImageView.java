/*
 * Animates a voice-message icon by stepping through a list of drawable frames and lays the image
 * out with a height-only scale. An ObjectAnimator drives the frames: it repeatedly writes an index
 * into setCurrentFrameIndex, which swaps the drawable and tints it when tinting is enabled.
 * onSizeChanged builds the image matrix from the current drawable and the fit side. Callers start
 * or pause playback; pausing resets the icon to the first frame.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800sdk.SdkResources;

public class VoiceImageView extends AppCompatImageView {

    /**
     * Picks the horizontal side the scaled image hugs in onSizeChanged; the vertical offset is
     * always zero.
     */
    public enum ScaleFitType {
        FIT_LEFT,
        FIT_RIGHT
    }

    /**
     * One full loop through the frames; with the 39 default frames each frame shows for about 28
     * ms.
     */
    public static final long DEFAULT_ANIMATION_DURATION = 1090;
    public static final int DEFAULT_TINT_COLOR = Color.WHITE;
    public static final boolean DEFAULT_TINT_ENABLE = true;
    public static final int[] DEFAULT_VOICE_FRAMES = new int[]{
            SdkResources.FileIconIds.voiceFrame01
            , SdkResources.FileIconIds.voiceFrame02
            , SdkResources.FileIconIds.voiceFrame03
            , SdkResources.FileIconIds.voiceFrame04
            , SdkResources.FileIconIds.voiceFrame05
            , SdkResources.FileIconIds.voiceFrame06
            , SdkResources.FileIconIds.voiceFrame07
            , SdkResources.FileIconIds.voiceFrame08
            , SdkResources.FileIconIds.voiceFrame09
            , SdkResources.FileIconIds.voiceFrame10
            , SdkResources.FileIconIds.voiceFrame11
            , SdkResources.FileIconIds.voiceFrame12
            , SdkResources.FileIconIds.voiceFrame13
            , SdkResources.FileIconIds.voiceFrame14
            , SdkResources.FileIconIds.voiceFrame15
            , SdkResources.FileIconIds.voiceFrame16
            , SdkResources.FileIconIds.voiceFrame17
            , SdkResources.FileIconIds.voiceFrame18
            , SdkResources.FileIconIds.voiceFrame19
            , SdkResources.FileIconIds.voiceFrame20
            , SdkResources.FileIconIds.voiceFrame21
            , SdkResources.FileIconIds.voiceFrame22
            , SdkResources.FileIconIds.voiceFrame23
            , SdkResources.FileIconIds.voiceFrame24
            , SdkResources.FileIconIds.voiceFrame25
            , SdkResources.FileIconIds.voiceFrame26
            , SdkResources.FileIconIds.voiceFrame27
            , SdkResources.FileIconIds.voiceFrame28
            , SdkResources.FileIconIds.voiceFrame29
            , SdkResources.FileIconIds.voiceFrame30
            , SdkResources.FileIconIds.voiceFrame31
            , SdkResources.FileIconIds.voiceFrame32
            , SdkResources.FileIconIds.voiceFrame33
            , SdkResources.FileIconIds.voiceFrame34
            , SdkResources.FileIconIds.voiceFrame35
            , SdkResources.FileIconIds.voiceFrame36
            , SdkResources.FileIconIds.voiceFrame37
            , SdkResources.FileIconIds.voiceFrame38
            , SdkResources.FileIconIds.voiceFrame39
    };


    /**
     * Drawable resource ids; the animator's value range is always 0 to length - 1 of whichever
     * array is current.
     */
    private int[] voiceFrames = DEFAULT_VOICE_FRAMES;
    private ObjectAnimator voiceAnimator;
    private int tintColor = DEFAULT_TINT_COLOR;
    private boolean tintEnable = DEFAULT_TINT_ENABLE;
    private boolean isPlaying = false;
    /**
     * Starts at -1 so the first call with 0 is not skipped by the equality guard and actually
     * loads a drawable.
     */
    private int currentFrameIndex = -1;
    private ScaleFitType scaleFitType = ScaleFitType.FIT_LEFT;

    public VoiceImageView(Context context) {
        super(context);
        initAnimator();
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        // The property name is resolved reflectively to setCurrentFrameIndex, so renaming that
        // setter breaks the animation; the linear interpolator and infinite repeat give an even,
        // endless cycle.
        voiceAnimator = ObjectAnimator.ofInt(this, "currentFrameIndex", 0, voiceFrames.length - 1);
        voiceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        voiceAnimator.setInterpolator(new LinearInterpolator());
        voiceAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
    }

    public int frameCount() {
        return voiceFrames.length;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isTintEnable() {
        return tintEnable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The computed matrix only takes effect under MATRIX scaling, so any other scale type is
        // rejected outright.
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            throw new IllegalArgumentException("expect ScaleType.MATRIX");
        }
        // A drawable must already be set, for example via showFirstFrame, before the view is first
        // sized.
        final Drawable d = getDrawable();
        final int imageW = d.getIntrinsicWidth(), imageH = d.getIntrinsicHeight();
        final int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        final int vh = getHeight() - getPaddingTop() - getPaddingBottom();

        float yScale, scale;
        // Only the height drives the scale, so wide frames may overflow horizontally; e.g. vh 60
        // and imageH 30 give scale 2.
        yScale = (float) vh / imageH;
        scale = yScale;
        final Matrix m = new Matrix();
        m.setScale(scale, scale);
        float dx = 0, dy = 0;
        if (scaleFitType == ScaleFitType.FIT_RIGHT) {
            // Continuing the example, imageW 20 and vw 100 give dx = 100 - 40 = 60, pushing the
            // image to the right edge.
            dx = vw - imageW * scale;
        }
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }

    public void pauseVoiceAnimation() {
        // Cancel first so the animator cannot overwrite the reset to frame 0 that follows.
        voiceAnimator.cancel();
        setCurrentFrameIndex(0);
        isPlaying = false;
    }

    public void setCurrentFrameIndex(int currentFrameIndex) {
        // Skipping repeated indices avoids rebuilding or re-tinting the same drawable on every
        // animator tick that lands on the same integer.
        if (this.currentFrameIndex == currentFrameIndex) {
            return;
        }
        this.currentFrameIndex = currentFrameIndex;

        // Tint settings are read here, so changes to them appear only on the next frame change.
        if (tintEnable) {
            setImageDrawable(DrawableCompatUtil
                    .tintColor(voiceFrames[currentFrameIndex], tintColor));
        } else {
            setImageResource(voiceFrames[currentFrameIndex]);
        }
    }

    public void setScaleFitType(ScaleFitType type) {
        // Null keeps the previous fit; the new value is applied on the next size change only.
        if (type == null) {
            return;
        }
        scaleFitType = type;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setTintEnable(boolean enable) {
        tintEnable = enable;
    }

    public void setVoiceFrames(int[] voiceFrames, long duration) {
        if (voiceFrames == null || voiceFrames.length <= 0) {
            throw new IllegalArgumentException("voiceFrames is null or empty");
        }
        this.voiceFrames = voiceFrames;
        // Keeps the animator range in step with the new array so indices stay in bounds;
        // currentFrameIndex is left as is.
        voiceAnimator.setIntValues(0, this.voiceFrames.length - 1);
        voiceAnimator.setDuration(duration);
    }

    public void showFirstFrame() {
        setCurrentFrameIndex(0);
    }

    public void startVoiceAnimation() {
        // The animator begins again from its first value, index 0.
        voiceAnimator.start();
        isPlaying = true;
    }
}

/*
 * Shows a bottom chooser asking whether to pick a picture or a video. Tapping either option
 * reports the matching media type from PictureSelector's PictureMimeType to the registered
 * OnTypeChosenListener and closes the dialog. Cancel closes it without a callback. show() pins the
 * window to the bottom of the screen.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.lorbeno.yfdmall.R;

public class PicSelectorDialog extends AlertDialog {

    private Context context;
    private TextView             tvCancel;
    private TextView             tvPic;
    private TextView             tvVideo;
    private PicSelectorDialog.OnTypeChosenListener listener;

    public PicSelectorDialog(Context context) {
        // Defaults to the SingleButtonDialog theme.
        this(context, R.style.SingleButtonDialog);
    }

    public PicSelectorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PicSelectorDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_selector_pic);

        initView();
    }

    private void initView() {
        tvPic = findViewById(R.id.tv_pic);
        tvVideo = findViewById(R.id.tv_video);
        tvCancel = findViewById(R.id.tv_cancel);

        init();
    }
    public PicSelectorDialog setOnTypeChosenListener(PicSelectorDialog.OnTypeChosenListener listener) {
        this.listener = listener;
        return this;
    }

    private PicSelectorDialog init() {
        // With no listener set, tapping the video or picture option does nothing at all, not even
        // dismiss. When a listener is set, it runs before the dialog closes.
        tvVideo.setOnClickListener(v -> {
            if(listener != null) {
                listener.onTypeChosen(PictureMimeType.ofVideo());
                dismiss();
            }
        });
        tvPic.setOnClickListener(v -> {
            if(listener != null) {
                listener.onTypeChosen(PictureMimeType.ofImage());
                dismiss();
            }
        });
        // Cancel dismisses in every case and never calls the listener.
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Gravity is set after super.show(). The window size is left to the theme.
        window.setGravity(Gravity.BOTTOM);
    }

    public interface OnTypeChosenListener{
        /**
         * Receives the int returned by PictureMimeType.ofImage() or ofVideo(), so implementations
         * compare against those calls rather than fixed numbers.
         */
        void onTypeChosen(int type);
    }
}

/*
 * Shows a loading indicator on dialog_loadding. Each show() has Glide load the loading animation
 * from the mipmap resource into the image view. The setters store their values and return this for
 * chaining.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;

public class LoaddingDialog extends AlertDialog {
    private Context context;
    private TextView tvTips;
    private ImageView ivLoading;
    private boolean                  isCancelAble;
    private String                   content;

    public LoaddingDialog(Context context) {
        // Defaults to the SingleButtonDialog theme and keeps the context that showGif passes to
        // Glide.
        this(context, R.style.SingleButtonDialog);
    }

    public LoaddingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LoaddingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_loadding);

        initView();
    }

    private void initView() {
        tvTips = findViewById(R.id.tv_tips);
        ivLoading = findViewById(R.id.iv_loading);
        init();
    }

    private LoaddingDialog init() {

        return this;
    }

    public LoaddingDialog setIsCancelAble(boolean isCancelAble) {
        this.isCancelAble = isCancelAble;
        return this;
    }
    public LoaddingDialog setContent(String content) {
        this.content = content;
        return this;
    }
    @Override
    public void show() {
        super.show();
        // Called after super.show(), so onCreate has already found ivLoading. Each show reloads
        // the animation.
        showGif();
    }

    public void showGif() {
        // Glide is scoped to the stored context, so every constructor path that reaches show()
        // needs it to be set.
        Glide.with(context).load(R.mipmap.loading).into(ivLoading);
    }
}

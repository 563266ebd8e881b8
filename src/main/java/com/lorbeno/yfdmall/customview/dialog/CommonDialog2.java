/*
 * Provides the same chained-setter confirm dialog as CommonDialog but inflates dialog_common2, and
 * its code looks up only the content text and the two buttons. The stored content and button
 * labels are copied into those views once, in init during onCreate. Each button runs its own
 * listener, if set, before dismissing. It declares its own pair of listener interfaces, so
 * CommonDialog's listener types cannot be passed here.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;

public class CommonDialog2 extends AlertDialog {
    private Context              context;
    private TextView             tvNegative;
    private TextView             tvPositive;
    private TextView             tvDialogTitle;
    private TextView             tvContent;
    private String               title;
    private String               content;
    private String               positiveStr;
    private String               negativeStr;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;
    private boolean                  isCancelAble;
    private RecyclerView.Adapter     adapter;

    public CommonDialog2(Context context) {
        // Defaults to the SingleButtonDialog theme.
        this(context, R.style.SingleButtonDialog);
    }

    public CommonDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CommonDialog2(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_common2);

        initView();
    }

    /**
     * No title view is looked up here, unlike in CommonDialog.
     */
    private void initView() {
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
        tvContent = findViewById(R.id.tv_content);

        init();
    }
    public CommonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * The click handler reads this field at tap time, so setting the listener after show() still
     * works.
     */
    public CommonDialog2 setOnPositiveClickListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CommonDialog2 setOnNegativeClickListener(OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }


    private CommonDialog2 init() {
        // Runs once per creation, so setter calls after the first show() update the fields but not
        // these views.
        tvPositive.setText(positiveStr);
        tvNegative.setText(negativeStr);
        tvContent.setText(content);

        // Dismiss runs in both branches, after the callback when there is one.
        tvNegative.setOnClickListener(v -> {
            if(negativeListener==null) {
                dismiss();
            }else {
                negativeListener.onBtnClicked();
                dismiss();
            }
        });
        tvPositive.setOnClickListener(v -> {
            if(positiveListener==null) {
                dismiss();
            }else {
                positiveListener.onBtnClicked();
                dismiss();
            }
        });
        return this;
    }
    /**
     * This needs tvNegative and tvPositive, which exist only after onCreate, so call it once the
     * dialog has been shown. false hides the negative button and restyles the positive one with
     * shape_bottom_primary_8cor, and true leaves both views untouched.
     */
    public CommonDialog2 setIsCancelAble(boolean isCancelAble) {
        this.isCancelAble = isCancelAble;
        if(!isCancelAble) {
            tvNegative.setVisibility(View.GONE);
            tvPositive.setBackground(context.getResources().getDrawable(R.drawable.shape_bottom_primary_8cor));
        }
        return this;
    }

    public CommonDialog2 setPositiveText(String positiveText) {
        this.positiveStr = positiveText;
        return this;
    }

    public CommonDialog2 setNegativeText(String negativeText) {
        this.negativeStr = negativeText;
        return this;
    }
    public CommonDialog2 setContent(String content) {
        this.content = content;
        return this;
    }

    public interface OnPositiveClickListener {
        void onBtnClicked();
    }

    public interface OnNegativeClickListener {
        void onBtnClicked();
    }
}

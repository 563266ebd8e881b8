/*
 * Builds a two-button dialog whose click handlers use the listener interfaces declared in
 * CommonDialog, so one callback implementation serves both dialogs. Callers chain the setters and
 * then call show(). The first show triggers onCreate, which inflates the layout and copies the
 * stored title into its view, so the title must be set before that point.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;

/**
 * A dialog on the dialog_common layout that looks up the title and content views and wires its two
 * buttons to the stored listeners. Each setter stores its value and returns this for chaining.
 */
public class CityPickerDialog extends AlertDialog {
    private Context              context;
    private TextView             tvDialogTitle;
    private TextView             tvContent;
    private String               title;
    private String               content;
    private String               positiveStr;
    private String               negativeStr;
    /**
     * These fields use CommonDialog's nested interfaces rather than ones of its own, so the same
     * lambda or implementation can be passed to either dialog.
     */
    private CommonDialog.OnPositiveClickListener positiveListener;
    private CommonDialog.OnNegativeClickListener negativeListener;
    private boolean                  isCancelAble;
    private RecyclerView.Adapter     adapter;

    public CityPickerDialog(Context context) {
        // This delegates with SingleButtonDialog as the default theme. The two-argument
        // constructor is the one that also keeps the context.
        this(context, R.style.SingleButtonDialog);
    }

    public CityPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CityPickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_common);

        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        // The title is read only here, once, when the dialog is first created. Calling setTitle
        // after that changes the field but not the text on screen.
        tvDialogTitle.setText(title);
        // As in CommonDialog: the listener, if set, runs first, then the dialog is dismissed.
        findViewById(R.id.tv_negative).setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onBtnClicked();
            }
            dismiss();
        });
        findViewById(R.id.tv_positive).setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onBtnClicked();
            }
            dismiss();
        });
    }
    public CityPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * The click handlers read this field when the button is tapped, so a listener set after show()
     * is still used.
     */
    public CityPickerDialog setOnPositiveClickListener(CommonDialog.OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CityPickerDialog setOnNegativeClickListener(CommonDialog.OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }
}

/*
 * Shows a titled dialog that lists a caller-supplied RecyclerView adapter and has a close button.
 * setTitle, setAdapter and setOnBtnClickListener only store values. init applies the title and
 * adapter once, in onCreate on the first show, so they must be set before then. The listener is
 * read at click time, so it can be set later.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;

public class SingleChoiceDialog extends AlertDialog {

    private Context context;
    private TextView tvDialogTitle;
    private TextView tvClose;
    private RecyclerView rvList;
    private String title;
    private OnBtnClickListener listener;
    private RecyclerView.Adapter adapter;

    public SingleChoiceDialog(@NonNull Context context) {
        this(context, R.style.SingleButtonDialog);
    }

    public SingleChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SingleChoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_single_choice);

        initView();
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvClose = findViewById(R.id.tv_close);
        init();
    }

    /**
     * The title is stored only. After the first show, calling this changes nothing on screen.
     */
    public SingleChoiceDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleChoiceDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public SingleChoiceDialog setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    private SingleChoiceDialog init() {
        tvDialogTitle.setText(title);
        // With no adapter the list stays empty.
        if (adapter != null) {
            rvList.setAdapter(adapter);
        }
        // The listener, if any, runs before the dialog is dismissed, and the close button
        // dismisses the dialog either way.
        tvClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBtnClicked();
            }
            dismiss();
        });
        return this;
    }

    public interface OnBtnClickListener {
        void onBtnClicked();
    }
}

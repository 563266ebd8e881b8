/*
 * Shows a list of goods in a bottom sheet. Callers supply a RecyclerView adapter, a title and tip
 * text, then show it. onCreate finds the views and copies the title and tips into them once.
 * show() sizes the window to full width at the bottom, sets the decor background to the
 * transparent color and attaches the current adapter on every call.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;

public class GoodsListDialog extends AlertDialog {

    private Context context;
    private ImageView                   ivDismiss;
    private RecyclerView                rvRecycler;
    private OnTypeChosenListener        listener;
    private String                      title;
    private String                      titleTips;
    private TextView                    tvTitle;
    private TextView                    tvTitleTips;
    /**
     * This is attached to the list in show(), not in onCreate, so a new adapter given through
     * addContent is picked up on the next show().
     */
    private RecyclerView.Adapter        mAdapter;

    public GoodsListDialog(Context context) {
        this(context, R.style.SingleButtonDialog);
    }

    public GoodsListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public GoodsListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_goods_list);

        initView();
    }

    private void initView() {
        ivDismiss = findViewById(R.id.iv_dismiss);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleTips = findViewById(R.id.tv_title_tips);
        rvRecycler = findViewById(R.id.rv_recycler);

        init();
    }
    public GoodsListDialog setOnTypeChosenListener(OnTypeChosenListener listener) {
        this.listener = listener;
        return this;
    }

    private GoodsListDialog init() {
        ivDismiss.setOnClickListener(v -> {
            dismiss();
        });
        // The title and tips are read only here, during onCreate, so setTitle and setTitleTips
        // must come before the first show().
        tvTitle.setText(title);
        tvTitleTips.setText(titleTips);
        return this;
    }
    public GoodsListDialog addContent (RecyclerView.Adapter adapter){
        this.mAdapter = adapter;
        return this;
    }
    public GoodsListDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public GoodsListDialog setTitleTips (String titleTips){
        this.titleTips = titleTips;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the decor background transparent, only the inflated layout paints the sheet.
        window.getDecorView().setBackgroundResource(R.color.transparent);

        // Runs after super.show(), by which point onCreate has found rvRecycler. A null adapter
        // leaves the list empty.
        rvRecycler.setAdapter(mAdapter);

    }

    public interface OnTypeChosenListener {}
}

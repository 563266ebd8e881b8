/*
 * Provides a generic confirm dialog. Callers chain setters for the title, content, button labels
 * and the two click callbacks, then show it. The values sit in fields until onCreate inflates
 * dialog_common. initView then finds the four text views, and init copies the stored strings into
 * them and installs the click handlers. Both buttons run their callback when one is set and then
 * dismiss. The nested listener interfaces are also used by CityPickerDialog.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;

public class CommonDialog extends AlertDialog {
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

    public CommonDialog(Context context) {
        // Defaults to the SingleButtonDialog theme. The two-argument constructor stores the
        // context that setIsCancelAble later uses to load a drawable.
        this(context, R.style.SingleButtonDialog);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_common);

        initView();
    }

    private void initView() {
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
        tvContent = findViewById(R.id.tv_content);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);

        // init calls setText on all four views, so it must run only after they have been found
        // above.
        init();
    }
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * The handler reads this field when the button is tapped, so a listener set after show() still
     * takes effect.
     */
    public CommonDialog setOnPositiveClickListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CommonDialog setOnNegativeClickListener(OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }


    private CommonDialog init() {
        // Texts are copied once per creation, so setTitle, setContent, setPositiveText and
        // setNegativeText take effect only if called before the first show(). A null string leaves
        // its view empty.
        tvDialogTitle.setText(title);
        tvPositive.setText(positiveStr);
        tvNegative.setText(negativeStr);
        tvContent.setText(content);

        // Both branches dismiss. When a listener is present it runs first, while the dialog is
        // still showing.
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
     * This touches tvNegative and tvPositive, which are only assigned in initView during onCreate,
     * so it must be called after the dialog has been created, for example after show(). Passing
     * false hides the negative button and gives the positive one the shape_bottom_primary_8cor
     * background so it stands alone. Passing true changes no view.
     */
    public CommonDialog setIsCancelAble(boolean isCancelAble) {
        this.isCancelAble = isCancelAble;
        if(!isCancelAble) {
            tvNegative.setVisibility(View.GONE);
            tvPositive.setBackground(context.getResources().getDrawable(R.drawable.shape_bottom_primary_8cor));
        }
        return this;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveStr = positiveText;
        return this;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeStr = negativeText;
        return this;
    }
    public CommonDialog setContent(String content) {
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

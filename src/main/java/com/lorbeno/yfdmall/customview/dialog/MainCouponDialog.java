/*
 * Shows a coupon image with a close icon. Callers chain setImage and the two listeners, then show
 * it. On first creation, init wires both clicks, each running its listener if present and then
 * dismissing. init then has Glide load the stored image source into the coupon view. The title and
 * cancel flag are kept in fields and set no view.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;

/**
 * An image coupon popup. iv_coupon (ivCoupon) is the positive action and iv_close (ivClose)
 * the negative one, and both dismiss the dialog.
 */
public class MainCouponDialog extends AlertDialog {
    private Context              context;
    private ImageView             ivClose;
    private ImageView             ivCoupon;
    private String               title;
    private String               src;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;
    private boolean                  isCancelAble;

    public MainCouponDialog(Context context) {
        // Defaults to the SingleButtonDialog theme.
        this(context, R.style.SingleButtonDialog);
    }

    public MainCouponDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MainCouponDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_main_coupon);

        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivCoupon = findViewById(R.id.iv_coupon);

        init();
    }
    public MainCouponDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * The source is read only in init during onCreate, so it must be set before the first show().
     * Later calls change nothing on screen.
     */
    public MainCouponDialog setImage(String src) {
        this.src = src;
        return this;
    }
    /**
     * Both click handlers read their listener field at tap time, so listeners may be set before or
     * after show().
     */
    public MainCouponDialog setOnPositiveClickListener(OnPositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public MainCouponDialog setOnNegativeClickListener(OnNegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }


    private MainCouponDialog init() {
        ivClose.setOnClickListener(v -> {
            if(negativeListener==null) {
                dismiss();
            }else {
                negativeListener.onBtnClicked();
                dismiss();
            }
        });
        // Tapping the image is the positive action. Like the close icon, it runs the listener
        // first and always dismisses.
        ivCoupon.setOnClickListener(v -> {
            if(positiveListener==null) {
                dismiss();
            }else {
                positiveListener.onBtnClicked();
                dismiss();
            }
        });

        // Loaded once per creation, after the click handlers are installed, with the stored
        // context as Glide's scope.
        Glide.with(context).load(src).into(ivCoupon);

        return this;
    }
    public MainCouponDialog setIsCancelAble(boolean isCancelAble) {
        this.isCancelAble = isCancelAble;
        return this;
    }

    public interface OnPositiveClickListener {
        void onBtnClicked();
    }

    public interface OnNegativeClickListener {
        void onBtnClicked();
    }
}

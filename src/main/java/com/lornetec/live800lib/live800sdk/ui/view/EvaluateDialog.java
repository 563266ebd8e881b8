/*
 * Builds a five-choice rating dialog with a free-text remark and reports the chosen rating through
 * onSubmitListener. careat inflates the layout, wires each rating icon to changeUiByStatus with
 * its index, and calls initView so index 0 starts selected. oldPosition holds the current
 * selection and is what the submit button reports. The selected icon is loaded through Glide as an
 * animated GIF at full opacity, the others as still images at reduced opacity.
 */
package com.lornetec.live800lib.live800sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.glide.DrawableTypeRequest;
import com.lornetec.third.glide.Glide;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;

public class EvaluateDialog {

    /**
     * Index of the currently selected rating, 0 to 4, shared by the icon click handlers and the
     * submit button.
     */
    private int oldPosition = 0;
    private String Content = "";
    private Dialog dialog;
    private TextView tv;
    ImageView ratingIcon0, ratingIcon1, ratingIcon2, ratingIcon3, ratingIcon4;
    EditText et;
    Button button;
    RelativeLayout relativeLayout;
    onSubmitListener onSubmitListener;
    /**
     * STATIC_SERVICES holds the unselected image for each index and SERVICES the selected one;
     * both line up with hint by index.
     */
    private int[] STATIC_SERVICES = {SdkResources.drawable.visitor1, SdkResources.drawable.visitor2, SdkResources.drawable.visitor3, SdkResources.drawable.visitor4, SdkResources.drawable.visitor5};
    private int[] SERVICES = {SdkResources.drawable.service1, SdkResources.drawable.service2, SdkResources.drawable.service3, SdkResources.drawable.service4, SdkResources.drawable.service5};
    private String[] hint = {"非常满意", "满意", "一般", "不满意", "非常不满意"};

    private void changeUiByStatus(int i) {
        // Tapping the already selected icon does nothing, so its GIF is not reloaded.
        if (i == oldPosition) {
            return;
        }
        // The new icon is switched on before the old one is switched off; moving from 0 to 3 loads
        // SERVICES[3] animated into ratingIcon3, sets the text to hint[3], then loads
        // STATIC_SERVICES[0] into ratingIcon0 and stores 3.
        switch (i) {
            case 0:
                setImage(ratingIcon0, SERVICES[0], true);
                break;
            case 1:
                setImage(ratingIcon1, SERVICES[1], true);
                break;
            case 2:
                setImage(ratingIcon2, SERVICES[2], true);
                break;
            case 3:
                setImage(ratingIcon3, SERVICES[3], true);
                break;
            case 4:
                setImage(ratingIcon4, SERVICES[4], true);
                break;
            default:
                setImage(ratingIcon0, SERVICES[0], true);
                break;
        }
        tv.setText(hint[i]);

        switch (oldPosition) {
            case 0:
                setImage(ratingIcon0, STATIC_SERVICES[0], false);
                break;
            case 1:
                setImage(ratingIcon1, STATIC_SERVICES[1], false);
                break;
            case 2:
                setImage(ratingIcon2, STATIC_SERVICES[2], false);
                break;
            case 3:
                setImage(ratingIcon3, STATIC_SERVICES[3], false);
                break;
            case 4:
                setImage(ratingIcon4, STATIC_SERVICES[4], false);
                break;
            default:
                setImage(ratingIcon0, STATIC_SERVICES[0], false);
                break;
        }
        oldPosition = i;
    }

    /*
    初始化选中第0项, 其余用静态图
     */
    private void initView() {
        // Resetting oldPosition keeps it in step with the icons, since changeUiByStatus relies on
        // it to know which icon to dim.
        oldPosition = 0;
        tv.setText(hint[0]);
        setImage(ratingIcon0, SERVICES[0], true);
        setImage(ratingIcon1, STATIC_SERVICES[1], false);
        setImage(ratingIcon2, STATIC_SERVICES[2], false);
        setImage(ratingIcon3, STATIC_SERVICES[3], false);
        setImage(ratingIcon4, STATIC_SERVICES[4], false);
    }

    /**
     * Animated requests are decoded as GIF with alpha 255; others keep default decoding with alpha
     * 102 of 255, about 40 percent. The source is cached on disk and dontAnimate skips Glide's
     * transition.
     */
    private void setImage(ImageView image, int gif, boolean isAnimated) {
        DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(image.getContext()).load(gif);
        if (isAnimated) {
            image.setAlpha(255);
            drawableTypeRequest.asGif();
        } else {
            image.setAlpha(102);
        }
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate();
        drawableTypeRequest.into(image);
    }

    /**
     * context must be an Activity, since it is cast to resize its window to match the parent. Each
     * call builds a new dialog and view tree and replaces the fields; the dialog is not
     * cancelable, so it closes only through the resRateRelativeLayout tap or the caller.
     */
    public Dialog careat(Context context) {
        View v = LayoutInflater.from(context).inflate(SdkResources.layout.resRate, null);
        dialog = new Dialog(context, SdkResources.style.rateDialogTheme);
        dialog.setCancelable(false);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((Activity) context).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ratingIcon0 = v.findViewById(SdkResources.id.ratingIcon0);
        ratingIcon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(0);
            }
        });
        ratingIcon1 = v.findViewById(SdkResources.id.ratingIcon1);
        ratingIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(1);
            }
        });
        ratingIcon2 = v.findViewById(SdkResources.id.ratingIcon2);
        ratingIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(2);
            }
        });
        ratingIcon3 = v.findViewById(SdkResources.id.ratingIcon3);
        ratingIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(3);
            }
        });
        ratingIcon4 = v.findViewById(SdkResources.id.ratingIcon4);
        ratingIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUiByStatus(4);
            }
        });

        et = v.findViewById(SdkResources.id.resRateEdittext);
        tv = v.findViewById(SdkResources.id.resRateHintTextView);
        button = v.findViewById(SdkResources.id.resRateSubmitButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after careat; submitting
                // only reports oldPosition, its hint text and the remark, and leaves the dialog
                // open.
                if (onSubmitListener != null) {
                    onSubmitListener.onSubmit(oldPosition, hint[oldPosition], et.getText().toString());
                }
            }
        });
        relativeLayout = v.findViewById(SdkResources.id.resRateRelativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs after all views are found, since it uses tv and every icon.
        initView();
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public com.lornetec.live800lib.live800sdk.ui.view.EvaluateDialog.onSubmitListener getOnSubmitListener() {
        return onSubmitListener;
    }

    public void setOnSubmitListener(com.lornetec.live800lib.live800sdk.ui.view.EvaluateDialog.onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public interface onSubmitListener {
        /*
        i代表选中的评价位置
        hint:是选中位置对应的文本
        content:是提交的备注
         */
        void onSubmit(int i, String hint, String content);
    }
}

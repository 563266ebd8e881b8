/*
 * Provides static factories for two SDK dialogs. One builds a CloseViewDialog that also closes on
 * an outside touch. The other builds a loading dialog showing a looping animated image and a
 * message. Neither factory shows the dialog; the caller calls show() and later dismisses it.
 */
package com.lornetec.live800lib.live800sdk.ui.view.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog.CloseViewDialog;
import com.lornetec.live800sdk.SdkResources;

public class LoadingDialog {
	
	public static Dialog createCloseViewDialog(Context context, CloseViewDialog.CloseViewDialogListener l) {
		CloseViewDialog loadingDialog = new CloseViewDialog.Builder(context, l).create();
		// Touching outside the window cancels the dialog, in addition to the close and finish
		// areas that report to the listener.
		loadingDialog.setCanceledOnTouchOutside(true);
		return loadingDialog;
	}

    /**
     *  得到自定义的progressDialog
     * @param context
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; only the inner loading layout found below is installed as the
        // dialog content.
        View v = inflater.inflate(SdkResources.LayoutIds.loadingDialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(SdkResources.ViewIds.loadingLayout);// 加载布局
        ImageView spaceshipImage = v.findViewById(SdkResources.ViewIds.loadingImage);
        TextView tipTextView = v.findViewById(SdkResources.ViewIds.loadingTip);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, SdkResources.AnimIds.loadingAnim);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // The loadingDialogTheme style controls the window appearance.
        Dialog loadingDialog = new Dialog(context, SdkResources.StyleIds.loadingDialogTheme);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // MATCH_PARENT lets the loading layout fill the themed dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }
}

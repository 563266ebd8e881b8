/*
 * Shows styled error, warning and success toasts through Toasty, using the application context
 * from MyApp, so callers need no activity.
 */
package com.lorbeno.yfdmall.utils;

import com.lorbeno.yfdmall.global.MyApp;

import es.dmoral.toasty.Toasty;

public class ToastUtils {
    public static void showErr(String msg){
        Toasty.error(MyApp.getContext(),msg).show();
    }
    public static void showErr(int strId){
        Toasty.error(MyApp.getContext(),MyApp.getContext().getString(strId)).show();
    }
    public static void showWarn(String msg){
        Toasty.warning(MyApp.getContext(),msg).show();
    }
    /**
     * Shows the toast only when isDebug is false; the boolean showErr overload follows the same
     * rule.
     */
    public static void showWarn(boolean isDebug,String msg){
        if(!isDebug){
            Toasty.warning(MyApp.getContext(),msg).show();
        }
    }

    public static void showSuccess(String msg) {
        Toasty.success(MyApp.getContext(),msg).show();
    }

    public static void showErr(boolean isDebug, String msg) {
        if(!isDebug){
            Toasty.error(MyApp.getContext(),msg).show();
        }
    }
}

/*
 * Application entry point. It holds a static application Context, configures the customer-service
 * chat SDK and, at startup, gives every SmartRefreshLayout default header and footer views. Its
 * static helpers build the chat user from the stored login, read the status bar height for
 * padding, and paint a title in a gradient.
 */
package com.lorbeno.yfdmall.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

public class MyApp extends Application {

    /**
     * Set in onCreate and null before it runs. It is the Application itself, not an activity.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LIVManager.init(this);
        // The server URL and app key come from system properties, with built-in defaults when a
        // property is unset.
        LIVManager.setServerUrl(System.getProperty("chat.server_url", "https://chat.mall.example/"));
        LIVManager.setAppKey(System.getProperty("chat.app_key", "YOUR_CHAT_APP_KEY"));
        LIVManager.setSendVoiceEnable(true);
        LIVManager.setSendVideoEnable(true);
        // the refresh layouts' pull-down and pull-up spinners (the layout finishes a refresh or load only with them)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((c, layout) -> new RefreshHeaderWrapper(new ProgressBar(c)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((c, layout) -> new RefreshFooterWrapper(new ProgressBar(c)));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The logged-in user for the customer-service chat.
     */
    public static LIVUserInfo getUserInfo() {
        // Always returns an object. With no stored login, or no user inside it, the chat user
        // stays empty.
        LIVUserInfo userInfo = new LIVUserInfo();
        LoginBean loginBean = SPUtils.getInstance().getUser();
        if (loginBean != null && loginBean.getUser() != null) {
            LoginBean.UserBean user = loginBean.getUser();
            // The numeric id becomes the chat user id as text; for example, 42 gives "42".
            userInfo.setUserId(String.valueOf(user.getId()));
            userInfo.setNickname(user.getNickname());
            userInfo.setMobileNo(user.getPhone());
            userInfo.setUserPhotoWebUrl(user.getAvtor());
        }
        return userInfo;
    }

    public static int getBarPadding(Fragment fragment) {
        // Status bar height in pixels, for a fragment that pads its own header.
        return ImmersionBar.getStatusBarHeight(fragment);
    }

    public static void setStatusBarPadding(Activity activity, View view) {
        // Replaces only the top padding with the bar height and keeps the other three, so calling
        // it twice does not add the height twice.
        view.setPadding(view.getPaddingLeft(), ImmersionBar.getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Title text in the pink-to-purple gradient of the home tabs.
     */
    public static void setTextViewStyles(TextView textView) {
        // The gradient runs vertically from y 0 to the text size in pixels, so it covers about one
        // line of text. CLAMP holds the end colors beyond that range, and invalidate redraws the
        // text with the new shader.
        textView.getPaint().setShader(new LinearGradient(0, 0, 0, textView.getTextSize(),
                0xFFED2E61, 0xFF892385, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}

/*
 * Binds a chat row that shows a web page inside a WebView. It sizes the view from the screen
 * width, loads the message URL only when the view has not already loaded it, and configures
 * navigation, touch handling and settings. The URL kept in the view tag, together with the
 * back-forward history, lets a recycled row skip reloading the same page. Touches on the page are
 * consumed and turned into a product-link callback on the config.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultWebMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

/**
 * Description:商品信息消息内容
 */

public class DefaultWebMessageHolder extends IHolder<DefaultWebMessage> {

    @Override
    public void bind(BaseViewHolder holder, DefaultWebMessage message, IConfig config, List<IMessage> data) {
        Context context = holder.convertView.getContext();
        RelativeLayout rlRootView = holder.getView(SdkResources.ViewIds.rl_root_view);
        WebView webView = holder.getView(SdkResources.ViewIds.web_view);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth();
        // Height is half the screen width but never below 150 dp. For example, a 1080 px screen at
        // density 3 gives 540 px, above the 450 px floor, so the view is 540 px tall and 1080 -
        // 240 = 840 px wide.
        int webViewWidth = screenWidth / 2;
        if (webViewWidth < SizeUtils.dp2px(context, 150)) {
            webViewWidth = SizeUtils.dp2px(context, 150);
        }
        int webViewHeight = webViewWidth;

        layoutParams.width = screenWidth - SizeUtils.dp2px(context, 80);
        layoutParams.height = webViewHeight;
        webView.setLayoutParams(layoutParams);
        WebBackForwardList history = webView.copyBackForwardList();
        Object loadedUrl = webView.getTag();
        // Reloads when the view has no history yet or its tag holds a different URL; otherwise a
        // rebound row keeps its current page. The tag is set before loading so the next bind sees
        // it.
        if (history == null || history.getSize() == 0
                || loadedUrl == null || !loadedUrl.equals(message.getUrl())) {
            webView.setTag(message.getUrl());
            webView.loadUrl(message.getUrl());
        }
        // Static WebView switch; remote debugging is enabled only when the application is built
        // debuggable.
        webView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebViewClient(new WebViewClient() {
            // Only the first navigation, while history is still empty, is loaded explicitly and
            // reported as handled. Once a page exists, returning false lets the WebView follow the
            // link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebBackForwardList history = webView.copyBackForwardList();
                if (history == null || history.getSize() == 0) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            // Same rule for the request-based callback; below Lollipop it falls through and
            // returns false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                WebBackForwardList history = webView.copyBackForwardList();
                if (history == null || history.getSize() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    config.onClickProductLink();
                }

                // Returning true consumes every touch event, so the WebView's own touch handling
                // never runs. A completed tap (ACTION_UP) triggers the product-link callback.
                return true;
            }
        });
        //设置是否允许JavaScript脚本运行，默认为false。设置true时，会提醒可能造成XSS漏洞
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Zoom is turned off for both gestures and built-in controls.
        webView.getSettings().setUseWideViewPort(false);
        // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        // DOM storage lets page scripts use web storage APIs such as localStorage.
        webView.getSettings().setDomStorageEnabled(true);
    }
}

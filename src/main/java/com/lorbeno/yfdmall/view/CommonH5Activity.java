/*
 * Shows the web page given by the "url" extra and puts a bridge object on the page under the name
 * "app". A payment request from the page opens PayPromotionActivity on the UI thread. The result
 * comes back over EventBus, and this activity passes it to the page's script. The activity
 * registers on EventBus in init and unregisters in onDestroy.
 */
package com.lorbeno.yfdmall.view;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.global.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Web page screen for the extras "url" and "title". The page can ask for a promotion payment
 * through the JavaScript object "app" (app.payPromotion(promotionId)); the result comes back
 * from PayPromotionActivity as an EventBean and is handed to the page's onPayResult(status, promotionId).
 */
public class CommonH5Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        if (title != null) tvTitle.setText(title);
        // JavaScript must be on both for the page's scripts and for the "app" bridge to be called.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView and do not open another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AppBridge(), "app");
        webView.loadUrl(getIntent().getStringExtra("url"));
        // Registered here and unregistered in onDestroy, so events stop reaching a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    public class AppBridge {
        @JavascriptInterface
        public void payPromotion(String promotionId) {
            // WebView calls JavascriptInterface methods on a background thread, so starting the
            // activity is moved to the UI thread.
            runOnUiThread(() -> go2Activity(PayPromotionActivity.class, PayPromotionActivity.PROMOTION_ID, promotionId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean bean) {
        // Only events keyed with this class's name are handled. Events posted for other screens
        // are ignored.
        if (CommonH5Activity.class.getName().equals(bean.getKey()) && webView != null) {
            // The value is put into the script as it is, while the extra goes through
            // JSONObject.quote to become a JavaScript string. Example: value 1 and extra p7 give
            // onPayResult(1,"p7").
            webView.evaluateJavascript("onPayResult(" + bean.getValue() + "," + JSONObject.quote(bean.getExtra()) + ")", null);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

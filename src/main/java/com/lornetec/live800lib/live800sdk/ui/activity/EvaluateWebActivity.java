/*
 * Shows a web-based satisfaction survey for the current conversation in a WebView, and closes
 * through LiveSession when the visitor leaves or submits. onCreate reads the launch source into
 * type before assignViews runs. assignViews builds the survey URL from the stored conversation's
 * message id and the session's evaluate URL, or closes at once when either is missing. The page's
 * script reports the submit result through an injected object, and a success marks the stored
 * conversation as evaluated. Back from the action bar, the hardware back key and the script
 * callback all choose between closeEvaluation and closeEvaluationAndEnd based on type.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.session.SdkFlags;
import com.lornetec.live800sdk.SdkResources;

public class EvaluateWebActivity extends BaseActivity {

    /**
     * Values of the "type" extra. A launch without the extra leaves type at 0, which takes the
     * non-matching branch of each check: closeEvaluation on back, finish() when no URL can be
     * built, and closeEvaluationAndEnd after a submit.
     */
    public static final int CHAT_ACTIVITY = 1;
    public static final int END_MESSAGE = 2;

    private ActionbarView1 actionbarView = null;
    private LinearLayout root_ll = null;
    private WebView webview = null;
    //启动本页面的来源，1.聊天页面，2.聊天结束
    private int type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The page is marked open only while it is alive. onDestroy clears the mark again.
        SdkFlags.setEvaluatePageOpen(true);
        setContentView(SdkResources.LayoutIds.evaluateWeb);
        actionbarView = new ActionbarView1(this);
        actionbarView.titleTv.setText(getString(SdkResources.StringIds.titleEvaluate));
        // The listener reads type only when tapped, so registering it before type is read from the
        // intent still sees the launch value.
        actionbarView.setListener(new ActionbarView1.BackListener() {
            @Override
            public void onBack() {
                if (type == END_MESSAGE) {
                    LiveSession.getInstance().closeEvaluationAndEnd();
                } else {
                    LiveSession.getInstance().closeEvaluation();
                }
            }
        });
        root_ll = findViewById(SdkResources.ViewIds.rootLayout);
        root_ll.addView(actionbarView, 0);
        webview = findViewById(SdkResources.ViewIds.webview);
        // Must run before assignViews, which branches on type when no survey URL can be built.
        type = getIntent().getIntExtra("type", 0);
        assignViews();
    }

    //对webview进行一些设置和用户关闭时跳转到对应的地方
    private void assignViews() {
        //设置js回调时调用的方法名
        webview.addJavascriptInterface(new ExchangeDataObj(), "Live800PageConnector");
        //对webview进行配置
        WebSettings webSettings = webview.getSettings();
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);
        //设置是否开启JavaScript脚本支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setDomStorageEnabled(true);//设置启用或禁用的DOM存储API
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存最大8M
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());//设置缓存位置
        webSettings.setAllowFileAccess(true);//让WebView可以进行文件的访问
        webSettings.setAppCacheEnabled(true);
        webview.setVerticalScrollBarEnabled(true);//设置是否显示垂直方向滚动条
        webview.setHorizontalScrollBarEnabled(true);//设置是否显示水平方向滚动条
        // 设置webview只在本应用打开
        webview.setWebViewClient(new WebViewClient() {

            //处理包含重定向动作的url,继续访问网页
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only API 21 and later deliver this overload. Each URL is reloaded in this same
                // WebView, and returning true marks the load as handled, so links never leave for
                // another app.
                String urlString;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    urlString = request.getUrl().toString();
                    view.loadUrl(urlString);
                    return true;
                }
                return false;
            }

            // 处理包含重定向动作的url，继续访问网页。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older-API counterpart with the same effect: the URL loads in place and the call
                // reports it handled.
                view.loadUrl(url);
                return true;
            }
        });
        //拼接url
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // url stays empty unless a conversation, its message id and the evaluate URL all exist.
        // The empty check below then chooses between loading the page and closing.
        String url = "";
        String msgId;
        String evaluateUrl;
        //当接成功并且当评价接口存在时加载评价页面，不成功时直接退出自身页面
        if (conversation != null && !TextUtils.isEmpty(msgId = conversation.getMsgId()) && !TextUtils.isEmpty(evaluateUrl = LiveSession.getStatusHelper().getEvaluateUrl())) {
            String lan = LiveSession.getConfig().getLanguage();
            // Parameters are appended with & directly after evaluateUrl, with no ? added. Example:
            // evaluateUrl E, msgId 42 and language en give
            // E&imsgid=42&lan=en&isClose=isClose&os=Android.
            url = evaluateUrl + "&imsgid=" + msgId + "&lan=" + lan + "&isClose=isClose" + "&os=Android";
        }
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        } else {
            // With nothing to show, the chat screen source closes the evaluation through the
            // session. Any other source, END_MESSAGE or 0, just finishes this activity.
            if (type == CHAT_ACTIVITY) {
                LiveSession.getInstance().closeEvaluation();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkFlags.setEvaluatePageOpen(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) in every case, so the default handling never finishes the
        // activity and closing is left to LiveSession.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (type == END_MESSAGE) {
                LiveSession.getInstance().closeEvaluationAndEnd();
            } else {
                LiveSession.getInstance().closeEvaluation();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * js回调时调用的方法在此自定义类中
     */
    class ExchangeDataObj {
        public ExchangeDataObj() {
        }

        /**
         * 提交评价后由页面js回调，code为200时表示提交成功；之后关闭评价页
         */
        @JavascriptInterface
        public void evaluateStatus(int code, String message) {
            // Page script calls this on a WebView background thread, so the toast and the database
            // write are posted to the UI thread.
            if (code == 200) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(EvaluateWebActivity.this, getString(SdkResources.StringIds.evaluateSuccess), Toast.LENGTH_SHORT).show();
                        // The conversation is read from the database again at this point and saved
                        // with hasEvaluated set.
                        Conversation conversation = SQLModule.getInstance().getConversationForDB();
                        if (conversation != null) {
                            conversation.setHasEvaluated(true);
                            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(EvaluateWebActivity.this, getString(SdkResources.StringIds.evaluateFail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Closing happens after both success and failure. Here the non-chat case, including
            // type 0, also ends the session through closeEvaluationAndEnd.
            if (type == CHAT_ACTIVITY) {
                LiveSession.getInstance().closeEvaluation();
            } else {
                LiveSession.getInstance().closeEvaluationAndEnd();
            }
        }
    }
}

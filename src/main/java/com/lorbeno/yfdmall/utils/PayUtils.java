/*
 * Starts a WeChat or Alipay payment from a pre-order through one shared instance. pay stores the
 * activity and handler in fields only while it dispatches, then clears them, so each payment path
 * must read them synchronously. Alipay runs on a new thread and reports its raw result map to the
 * handler. WeChat builds a PayReq from the pre-order fields and hands it to the WeChat API; no
 * handler message is sent on that path.
 */
package com.lorbeno.yfdmall.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorbeno.yfdmall.bean.PreOrderBean;

import java.util.Map;
import java.util.Set;

public class PayUtils {
    private static PayUtils instance;
    private Activity context;
    private IWXAPI api;
    private Handler mHandler;
    private BroadcastReceiver wxReceiver;
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;
    public static final String Wx_APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Created lazily on first call and then reused, so api and wxReceiver persist across payments.
     */
    public static PayUtils getInstance() {
        if (null == instance) {
            instance = new PayUtils();
        }
        return instance;
    }
    public void pay(Activity context, Handler mHandler, int type, PreOrderBean resultBean) {
        this.context = context;
        this.mHandler=mHandler;
        // Any type other than TYPE_WECHAT, not only TYPE_ALIPAY, goes to Alipay.
        if (type == TYPE_WECHAT) {
            //微信支付
            weChatPay(resultBean);
        } else {
            //支付宝支付
            aliPay(resultBean);
        }
        this.context = null;
        this.mHandler = null;
    }
    private void aliPay(final PreOrderBean orderBean) {
        // Copied to finals because pay clears the fields as soon as this method returns, before
        // the thread runs.
        final Activity activity = context;
        final Handler handler = mHandler;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String,String> result = alipay.payV2(orderBean.getAlipay(),true);
            StringBuilder ssb=new StringBuilder();
            Set<Map.Entry<String, String>> entries = result.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                ssb.append(entry.getKey()+"--------===------"+entry.getValue()+"\r\n");
            }
            Log.e("PayUtils","aliResult "+ssb);
            Message msg = new Message();
            // The handler receives what=1 with the map from payV2 as obj, delivered on the
            // handler's own thread.
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    private void weChatPay(final PreOrderBean preOrder) {
        register2Wecaht();
        final PayReq request = new PayReq();
        request.appId = Wx_APPID;
        request.partnerId = preOrder.getPartnerid();
        request.prepayId = preOrder.getPrepayid();
        request.packageValue = preOrder.getPackageX();
        request.nonceStr = preOrder.getNoncestr();
        request.timeStamp = preOrder.getTimestamp();
        request.sign = preOrder.getSign();
        api.sendReq(request);
    }
    private void register2Wecaht() {
        Context appContext = context.getApplicationContext();
        // A new api object replaces the previous one on every WeChat payment; the receiver reads
        // the field when it fires, so it uses the latest one.
        api = WXAPIFactory.createWXAPI(appContext, Wx_APPID, true);
        // The receiver is registered on the application context only once per instance; later
        // calls only replace api.
        if (wxReceiver != null) {
            return;
        }
        wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                api.registerApp(Wx_APPID);
            }
        };
        appContext.registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}

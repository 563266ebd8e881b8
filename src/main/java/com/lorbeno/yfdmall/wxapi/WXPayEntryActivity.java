/*
 * Takes WeChat's reply delivered to this activity, turns a pay result into one of
 * OrderConfirmActivity's status codes, and posts it on EventBus to both paying screens. Each
 * screen picks out events by key. The activity finishes after every reply and shows no content of
 * its own.
 */
package com.lorbeno.yfdmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.utils.PayUtils;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;
import com.lorbeno.yfdmall.view.PayPromotionActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's pay result and posts it to the paying screens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built with the app's WeChat id before any intent is handled.
        api = WXAPIFactory.createWXAPI(this, PayUtils.Wx_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest delivery, not the one that first started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay replies are posted. Any other reply type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to PAY_SUCCESS and ERR_USER_CANCEL maps to PAY_CANCEL. Every other code,
            // failures included, maps to PAY_ERROR.
            int value = resp.errCode == BaseResp.ErrCode.ERR_OK ? OrderConfirmActivity.PAY_SUCCESS
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? OrderConfirmActivity.PAY_CANCEL : OrderConfirmActivity.PAY_ERROR;
            // The same value goes to both keys, because this activity does not track which screen
            // started the payment.
            EventBus.getDefault().post(new EventBean(OrderConfirmActivity.class.getName(), value));
            EventBus.getDefault().post(new EventBean(PayPromotionActivity.class.getName(), value));
        }
        // Finishes for every reply, pay or not.
        finish();
    }
}

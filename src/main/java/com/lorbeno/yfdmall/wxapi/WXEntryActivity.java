/*
 * Receives callbacks from WeChat through the Umeng WeChat callback activity, which it extends and
 * hands creation and new intents to. When WeChat asks the app to show a message, it takes that
 * message's extra info string and opens SplashActivity with it under the extra wx_open_params.
 */
package com.lorbeno.yfdmall.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.lorbeno.yfdmall.utils.LogUtils;
import com.lorbeno.yfdmall.view.SplashActivity;

public class WXEntryActivity extends WXCallbackActivity {

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The type code and the instanceof check must both hold before the cast below; any other
        // request is ignored here.
        if(baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX &&
                baseReq  instanceof ShowMessageFromWX.Req){
            ShowMessageFromWX.Req  showReq = (ShowMessageFromWX.Req)baseReq;
            WXMediaMessage wxMsg = showReq.message;
            String extInfo = wxMsg.messageExt;
            LogUtils.e("WXEntryActivity", "onCreate: " + extInfo);
            handleExtInfo(extInfo);
        }
    }

    private void handleExtInfo(String extInfo) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("wx_open_params", extInfo);
        startActivity(intent);
    }
}

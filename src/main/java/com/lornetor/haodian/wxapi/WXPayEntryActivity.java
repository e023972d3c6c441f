/*
 * Receives WeChat's callback intent and hands it to the SDK for parsing. For pay responses it
 * posts a WxPayCallbackEvent on RxBus, with 1 for success and 0 otherwise, and it finishes after
 * any response. api is created in onCreate and reused by onNewIntent when the activity comes back
 * with a new intent.
 */
package com.lornetor.haodian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.gaom.baselib.eventutil.RxBus;
import com.lornetor.haodian.event.WxPayCallbackEvent;
import com.lornetor.haodian.function.wechatutil.WxPayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页（无界面）：把结果以 WxPayCallbackEvent 发给 PayActivity，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPayUtils.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest callback before it is parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 为支付成功
            RxBus.getDefault().post(new WxPayCallbackEvent(resp.errCode == 0 ? 1 : 0));
        }
        finish();
    }
}

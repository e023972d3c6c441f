/*
 * Builds a WeChat PayReq from the server-signed parameters and sends it through the SDK. The
 * outcome arrives later in WXPayEntryActivity, not as a return value.
 */
package com.lornetor.haodian.function.wechatutil;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端签好的参数拼 PayReq 交给微信 SDK，结果由 WXPayEntryActivity 回调。
 */
public class WxPayUtils {
    // 最近一次支付注册的 appid，WXPayEntryActivity 用它处理回调
    public static String APP_ID;

    public static void pay(Context context, String timestamp, String sign, String appid, String partnerid,
                           String prepayid, String noncestr, String packageValue) {
        // Set before the request goes out, so the appid is already stored when the result comes
        // back.
        APP_ID = appid;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid, true);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }
}

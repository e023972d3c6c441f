/*
 * Loads the shop's QR code when the screen opens. initData posts the shop id to
 * downloadShopCodeUrl. On a code-100 reply it loads the image from HttpService.IMG joined with the
 * returned path into iv_code through GlideUtil. Other codes toast the server's info, and null
 * replies or errors leave the image empty.
 */
package com.lornetor.haodian.module.mine;

import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.ShopCodeData;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Shows the shop's QR code image; the server replies with its path under HttpService.IMG.
 */
public class Shop2CodeActivity extends BaseActivity {
    ImageView iv_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop2_code;
    }

    @Override
    protected void initViews() {
        setTitle("店铺二维码");
        iv_code = (ImageView) findViewById(R.id.iv_code);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.downloadShopCodeUrl, params, ShopCodeData.class, false, new INetCallBack<ShopCodeData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopCodeData data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    // The returned data is appended to IMG as it is, with no separator added
                    // between them.
                    GlideUtil.getInstance().loadImage(iv_code, HttpService.IMG + data.getData());
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    @Override
    protected void initListener() {

    }
}

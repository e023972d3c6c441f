/*
 * Two-button flow for binding a payout account. btn_send posts the phone from the "tel" extra to
 * sendCode. btn_bind posts that phone with the typed code to checkPhoneAlipay. Both go through
 * request, whose step argument decides what a code-100 reply triggers, so a successful check
 * chains a third call carrying only the shop id to wx_auth_tool or setAliAuth, depending on wx. A
 * non-100 reply at any step toasts the server's info and stops the chain.
 */
package com.lornetor.haodian.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Binds Alipay, or WeChat when the "wx" extra is set, after an SMS check of the phone in "tel".
 * ChargeMoneyActivity reloads the binding state when this screen closes.
 */
public class BindSendcodeActivity extends BaseActivity {
    String tel;
    boolean wx;
    EditText et_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_sendcode;
    }

    @Override
    protected void initViews() {
        tel = getIntent().getStringExtra("tel");
        // Only the presence of the extra is tested; any non-null "wx" value selects WeChat.
        wx = getIntent().getStringExtra("wx") != null;
        setTitle(wx ? "绑定微信" : "绑定支付宝");
        ((TextView) findViewById(R.id.tv_tel)).setText(tel);
        et_code = (EditText) findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tel", tel);
                // Step 0 only toasts the reply, so the code can be requested again; nothing typed
                // is checked here.
                request(HttpService.sendCode, params, 0);
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("tel", tel);
                params.put("code", code);
                // Starts the chain at step 1; which account gets bound is decided there from wx.
                request(HttpService.checkPhoneAlipay, params, 1);
            }
        });
    }

    /**
     * step 0: code sent; 1: code checked, then the account is bound; 2: bound, the screen closes.
     */
    private void request(String url, HashMap<String, String> params, final int step) {
        post(url, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data == null) {
                    return;
                }
                // A non-100 code at any step shows the server text and ends the chain; a null
                // reply or a network error ends it silently.
                if (data.getCode() != 100) {
                    showToast(data.getInfo());
                } else if (step == 0) {
                    showToast(data.getInfo());
                } else if (step == 1) {
                    HashMap<String, String> bind = new HashMap<>();
                    bind.put("bid", getUid());
                    // Recursive call: the same reply handling runs again with step 2, which toasts
                    // the result and closes the screen.
                    request(wx ? HttpService.wx_auth_tool : HttpService.setAliAuth, bind, 2);
                } else {
                    showToast(data.getInfo());
                    finish();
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
}

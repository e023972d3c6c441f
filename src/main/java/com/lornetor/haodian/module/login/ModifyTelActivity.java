/*
 * Phone-change screen. The current number arrives as the "tel" extra and is only displayed. save
 * validates the new number locally before posting it, with the shop id, to HttpService.setTel.
 * Only a reply with code 100 ends the screen and hands the new number back through the result
 * intent. Other codes toast the server's info, and null replies or errors leave the screen open
 * with no message.
 */
package com.lornetor.haodian.module.login;

import android.content.Intent;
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
 * Shows the current phone (extra "tel") and saves a new one. On success it returns result code
 * 230 with the new "tel" (SettingActivity tells it from the delivery screen by that code).
 */
public class ModifyTelActivity extends BaseActivity {
    EditText et_tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void initViews() {
        setTitle("修改手机号");
        ((TextView) findViewById(R.id.tv_tel)).setText(getIntent().getStringExtra("tel"));
        et_tel = (EditText) findViewById(R.id.et_tel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        // final, so the callback returns exactly the number that was sent rather than rereading
        // the field.
        final String tel = et_tel.getText().toString().trim();
        // Accepts exactly 11 characters that are all digits: "12345678901" passes, while
        // "1234567890" (10 digits) or "1234567890a" fails.
        if (tel.length() != 11 || !TextUtils.isDigitsOnly(tel)) {
            showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The shop id goes under "bid", the key the other settings screens also use.
        params.put("bid", getUid());
        params.put("tel", tel);
        post(HttpService.setTel, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    Intent intent = new Intent();
                    intent.putExtra("tel", tel);
                    setResult(230, intent);
                    finish();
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
}

/*
 * A screen with one switch. Its initial state comes from the intent, and each toggle by the user
 * posts the new is_near value, together with the shop's uid, to the set endpoint.
 */
package com.lornetor.haodian.module.ad;

import android.widget.CompoundButton;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

/**
 * The nearby delivery switch (extra "switch" "true"/"false"), saved on toggle as is_near 1/0; a
 * refusal or network error flips it back without a second request.
 */
public class SendAreaActivity extends BaseActivity {
    SwitchButton sb_near;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_area;
    }

    @Override
    protected void initViews() {
        setTitle("附近配送");
        sb_near = (SwitchButton) findViewById(R.id.sb_near);
        // Any value other than "true", including a missing extra, starts the switch off.
        sb_near.setChecked("true".equals(getIntent().getStringExtra("switch")));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        sb_near.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", getUid());
                params.put("is_near", isChecked ? "1" : "0");
                post(HttpService.set, params, CommonData.class, false, new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommonData data) {
                        // Code 100 means success. Any other code reverts the switch and shows the
                        // server's message. A null reply leaves the switch as the user set it.
                        if (data != null && data.getCode() != 100) {
                            sb_near.toggleImmediatelyNoEvent();
                            showToast(data.getInfo());
                        }
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        // A failed request also reverts the switch. For example, turning it on
                        // with no network brings it back to off.
                        sb_near.toggleImmediatelyNoEvent();
                    }

                    @Override
                    public void onAfter(Object o) {

                    }
                });
            }
        });
    }
}

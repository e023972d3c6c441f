/*
 * Delivery-settings screen. It starts from the values SettingActivity passed as extras and saves
 * them in two dependent requests. save posts the rider switch as "1" or "0". Only when that reply
 * has code 100 does saveFeeType post the freight mode as "1" or "2". Only a second code-100 reply
 * broadcasts both values over RxBus and closes the screen. A failing reply at either step toasts
 * the server's info and keeps the screen open.
 */
package com.lornetor.haodian.module.mine;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.kyleduo.switchbutton.SwitchButton;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.CommonData;
import com.lornetor.haodian.event.UpdateSelectTypeEvent;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

/**
 * Rider delivery (extra is_openrider, "1" on) and freight mode (extra freight_mode, "1" or "2").
 * Saving sends setThirdDistribution, then setFeeType, then posts UpdateSelectTypeEvent for
 * SettingActivity.
 */
public class SetPeisongActivity extends BaseActivity {
    SwitchButton sb_rider;
    RadioGroup rg_freight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_peisong;
    }

    @Override
    protected void initViews() {
        setTitle("骑手配送");
        sb_rider = (SwitchButton) findViewById(R.id.sb_rider);
        rg_freight = (RadioGroup) findViewById(R.id.rg_freight);
        // Extras may be null when SettingActivity had no reply yet: rider off, freight mode 1.
        sb_rider.setChecked("1".equals(getIntent().getStringExtra("is_openrider")));
        // Any value other than "2" selects rb_freight1; "1" or "3" both give the first mode.
        rg_freight.check("2".equals(getIntent().getStringExtra("freight_mode")) ? R.id.rb_freight2 : R.id.rb_freight1);
        // send_price is only displayed and falls back to "0" when absent; save never sends it.
        String sendPrice = getIntent().getStringExtra("send_price");
        ((TextView) findViewById(R.id.tv_send_price)).setText("起送金额：￥" + (sendPrice == null ? "0" : sendPrice));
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
        // Read into final strings at tap time, so both callbacks send and broadcast the same
        // values even if the controls change while the requests run.
        final String is_openrider = sb_rider.isChecked() ? "1" : "0";
        // Any checked id other than rb_freight2, including none (-1), saves mode "1".
        final String freight_mode = rg_freight.getCheckedRadioButtonId() == R.id.rb_freight2 ? "2" : "1";
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("is_openrider", is_openrider);
        post(HttpService.setThirdDistribution, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    // The fee type is posted only after the rider change is accepted; both values
                    // are passed on for the final event.
                    saveFeeType(freight_mode, is_openrider);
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

    private void saveFeeType(final String freight_mode, final String is_openrider) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("freight_mode", freight_mode);
        post(HttpService.setFeeType, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data == null) {
                    return;
                }
                if (data.getCode() == 100) {
                    // Posted only after both saves succeed, with freight_mode as the first
                    // argument and is_openrider as the second.
                    RxBus.getDefault().post(new UpdateSelectTypeEvent(freight_mode, is_openrider));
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

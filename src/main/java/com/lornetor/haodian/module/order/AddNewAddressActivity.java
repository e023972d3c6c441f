/*
 * Edits the delivery contact of a shop: the recipient's name, phone and address. initViews fills
 * the three inputs from one of three sources, and the save button then checks them and posts them
 * to the server. On success the entered values are rebuilt into a GetAddressData.DataBean and sent
 * on RxBus as a ZhiyingAddressEvent before the screen closes. The caller thus receives the new
 * address without reading an activity result.
 */
package com.lornetor.haodian.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;
import com.lornetor.haodian.data.AddAddressData;
import com.lornetor.haodian.data.GetAddressData;
import com.lornetor.haodian.data.GetHaveAddressData;
import com.lornetor.haodian.event.ZhiyingAddressEvent;
import com.lornetor.haodian.net.HttpService;

import java.util.HashMap;

public class AddNewAddressActivity extends BaseActivity {

    @InjectView(R.id.et_card)
    EditText etCard;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_tel)
    EditText etTel;

    /**
     * Address passed in through the "data" extra. It is null when the caller sent none, which
     * switches initViews to the other sources.
     */
    public GetAddressData.DataBean indexData;

    @Override
    protected void initViews() {
        indexData = (GetAddressData.DataBean) getIntent().getSerializableExtra("data");
        // Each field is filled only when its passed value is non-empty, so an empty name, for
        // example, leaves the layout's initial text in place.
        if (indexData != null) {

            if (!TextUtils.isEmpty(indexData.getPhone())) {
                etTel.setText(indexData.getPhone());
            }

            if (!TextUtils.isEmpty(indexData.getName())) {

                etName.setText(indexData.getName());

            }

            if (!TextUtils.isEmpty(indexData.getDes())) {

                etCard.setText(indexData.getDes());

            }

        } else {
            // Any non-null "is" extra, whatever its value, loads the stored address from the
            // server. Without it the inputs default to the user's nickname and phone, and the
            // address stays empty.
            if (getIntent().getStringExtra("is") != null) {
                getAddress();
            } else {
                etName.setText(getUserORM().getNick_name());
                etTel.setText(getUserORM().getPhone());
            }
        }
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("收货信息编辑");

    }

    /**
     * Fetches the shop's saved address by shop_id. A code of 100 with no data falls back to the
     * user's nickname and phone. Any other code, or a null reply, leaves the inputs unchanged.
     */
    public void getAddress() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", getUid());
        post(HttpService.selAddress, map, GetHaveAddressData.class, false, new INetCallBack<GetHaveAddressData>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onSuccess(GetHaveAddressData data) {
                // Dismissed before the reply is checked, so the progress dialog closes on every
                // delivered reply, whatever its code.
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (data.getData() != null) {
                            etCard.setText(data.getData().getAddress());
                            etName.setText(data.getData().getName());
                            etTel.setText(data.getData().getTel());
                        } else {
                            etName.setText(getUserORM().getNick_name());
                            etTel.setText(getUserORM().getPhone());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three inputs and the save click; the input fields stay null until this call.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: {
                // All three inputs are checked before the phone format, so a blank address is
                // reported as incomplete even when the phone is also malformed.
                if (TextUtils.isEmpty(etCard.getText().toString()) || TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etTel.getText().toString())) {
                    showToast("请完善信息!");
                } else {
                    String phone = etTel.getText().toString();
                    // An entry of other than 11 characters is rejected outright, for example a
                    // 10-character one. An 11-character entry must also pass checkPhoneNum.
                    if ((phone.length() != 11) || checkPhoneNum(phone) == false) {
                        Toast.makeText(mContext, "手机号格式不正确!", Toast.LENGTH_LONG).show();
                    } else {
                        addAddress();
                    }
                }
            }
            break;
        }
    }


    /**
     * Sends name, tel, address and shop_id from the current inputs. The event is built from the
     * inputs again when the reply arrives, so it carries whatever they hold at that moment.
     */
    public void addAddress() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString());
        map.put("tel", etTel.getText().toString());
        map.put("address", etCard.getText().toString());
        map.put("shop_id", getUid());
        post(HttpService.addAddress, map, AddAddressData.class, false, new INetCallBack<AddAddressData>() {

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddAddressData data) {

                if (data != null) {

                    if (data.getCode() == 100) {
                        // The constructor takes tel, name and address in that order, matching the
                        // values just sent.
                        GetAddressData.DataBean dataBean = new GetAddressData.DataBean(etTel.getText().toString(), etName.getText().toString(), etCard.getText().toString());
                        RxBus.getDefault().post(new ZhiyingAddressEvent(dataBean));
                        finish();
                    }
                    // Shown for both success and failure codes, so the server's info message also
                    // accompanies the closing screen.
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }
}

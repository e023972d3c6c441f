/*
 * Shows the amount just paid and lets the user go on to the order's details. initViews reads the
 * "d" total and "id" order extras that PayActivity.success writes and shows the total with a yuan
 * sign. The confirm button opens OrderInfo2Activity for that order and closes this page.
 */
package com.lornetor.haodian.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    @InjectView(R.id.et_money)
    TextView sumPrice;
    double totalprice;
    String order_id;

    @Override
    protected void initViews() {
        totalprice = getIntent().getDoubleExtra("d", 0);
        order_id = getIntent().getStringExtra("id");
        // The total uses double-to-string conversion, so 12.5 shows as "￥12.5" and 10 as "￥10.0".
        sumPrice.setText("￥" + totalprice);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("支付");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay3;
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The order id read in initViews is passed on under the same "id" key.
                Intent intent=new Intent(this,OrderInfo2Activity.class);
                intent.putExtra("id",order_id);
                startActivity(intent);
                // Finishing here keeps the success page off the back stack once the order details
                // open.
                finish();
                break;
        }
    }
}

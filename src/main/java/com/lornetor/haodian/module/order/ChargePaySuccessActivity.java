/*
 * Confirms a top-up by showing the paid amount passed in the "d" extra, and closes when the user
 * taps confirm.
 */
package com.lornetor.haodian.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseActivity;

public class ChargePaySuccessActivity extends BaseActivity {

    @InjectView(R.id.et_money)
    TextView sumPrice;
    double totalprice;

    @Override
    protected void initViews() {

        // A missing extra yields 0, shown as ￥0.0. Concatenating a double keeps one decimal for
        // whole values, so 10 shows as ￥10.0 and 12.5 as ￥12.5.
        totalprice = getIntent().getDoubleExtra("d", 0);
        sumPrice.setText("￥" + totalprice);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("充值");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay4;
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
        ButterKnife.inject(this);
    }

    /**
     * The only handled id is btn_sure, and tapping it just finishes the activity.
     */
    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                finish();
                break;
        }
    }
}

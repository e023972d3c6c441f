/*
 * Static settings tab: two rows open SettingActivity (rl_shop) and ChargeMoneyActivity (rl_charge)
 * through plain intents. Nothing is fetched, so initData switches the loading page straight to the
 * success state.
 */
package com.lornetor.haodian.module.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.module.SettingActivity;
import com.lornetor.haodian.module.mine.ChargeMoneyActivity;

/**
 * The 设置 tab: entries for shop settings (店铺管理) and top-up (充值).
 */
public class PersonFragment extends BaseFragment {

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void findView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("设置");
        view.findViewById(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent has no extras; SettingActivity loads whatever it needs by itself.
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        view.findViewById(R.id.rl_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChargeMoneyActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void immersionInit() {
        // Same status-bar setup as the other home tabs: the toolbar is kept clear of the status
        // bar, with dark icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }
}

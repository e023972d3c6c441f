package com.lornetor.haodian.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;

/**
 * The 订单 tab: its title bar only.
 */
public class HomeOrderFragment extends BaseFragment {

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_order, null);
    }

    @Override
    protected void findView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("订单");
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
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }
}

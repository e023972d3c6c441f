/*
 * Shop-operations tab that sets its title and places a single GoodsFragment in the fl_goods
 * container through the child fragment manager. It fetches nothing itself, so initData moves the
 * loading page directly to the success state.
 */
package com.lornetor.haodian.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;

/**
 * The 店铺经营 tab: hosts GoodsFragment under its title bar.
 */
public class ShopManageFragment extends BaseFragment {

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shop_manage, null);
    }

    @Override
    protected void findView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("店铺经营");
        // A restored child fragment is kept instead of adding a second one.
        if (getChildFragmentManager().findFragmentById(R.id.fl_goods) == null) {
            // commit() runs asynchronously, so GoodsFragment is attached only after findView has
            // returned.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_goods, new GoodsFragment()).commit();
        }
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

/*
 * Hosts a two-page ViewPager, with the goods list built as ShoppingListFragment with type "1" and
 * the order list built as MallOrderListFragment with type "2", tied to a SlidingTabLayout. Tapping
 * a tab jumps to its page without animation. Swipe speed comes from a FixedSpeedScroller put into
 * the pager by reflection. The title bar's right text opens AddNewAddressActivity with an extra.
 */
package com.lornetor.haodian.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.lornetor.haodian.R;
import com.lornetor.haodian.base.BaseFragment;
import com.lornetor.haodian.module.order.AddNewAddressActivity;
import com.lornetor.haodian.view.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends BaseFragment implements OnTabSelectListener {

    SlidingTabLayout tabLayout_2;
    ViewPager viewpager;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shopping, null);
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top_home5)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    protected void findView(View view) {
        TextView tv_right = (TextView) view.findViewById(R.id.image_sure_tv);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // readyGoWithValue passes the key "is" with value "123" to AddNewAddressActivity.
                readyGoWithValue(AddNewAddressActivity.class, "is", "123");
            }
        });
        tabLayout_2 = (SlidingTabLayout) view.findViewById(R.id.tl_2);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // The page order here must match the adapter's titles.
        final List<Fragment> fragments = new ArrayList<>();

        goodsFragment = ShoppingListFragment.newInstance("1");
        fragments.add(goodsFragment);
        orderFragment = MallOrderListFragment.newInstance("2");
        fragments.add(orderFragment);
        // The child fragment manager makes both pages fragments nested in this one.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            String[] titles = new String[]{"商品", "订单"};

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            // Without the call to super, FragmentPagerAdapter does not detach pages that move out
            // of the offscreen limit, so both pages keep their views.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });

        setViewPagerScrollSpeed();
        tabLayout_2.setViewPager(viewpager);
        tabLayout_2.setOnTabSelectListener(this);
    }

    ShoppingListFragment goodsFragment;

    MallOrderListFragment orderFragment;

    // 通过反射替换 ViewPager 的滚动器以控制翻页速度
    private void setViewPagerScrollSpeed() {
        try {
            // mScroller is a private field of ViewPager; if the lookup or set fails, the exception
            // is swallowed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false turns off smooth scrolling, so a tab tap jumps straight to the page.
        viewpager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Marks the loading page as succeeded at once, since this fragment makes no request of its
        // own.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}

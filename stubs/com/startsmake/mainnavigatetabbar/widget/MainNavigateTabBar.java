// Stand-in for MainNavigateTabBar (com.startsmake.mainnavigatetabbar.widget), which no registry serves:
// a row of equal-width tabs (icon @id/tab_icon + title @id/tab_title from the tab layout) whose selected
// tab's fragment is shown in the activity's @id/main_container through its support FragmentManager
// (added once with the class name as tag, then shown/hidden). The first tab is selected at start; after
// recreation the tab whose restored fragment is visible is selected again.
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {

    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<TabParam> params = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private final int iconId, titleId, accent;
    private ColorStateList normalColor;
    private int current = -1;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        iconId = id("tab_icon");
        titleId = id("tab_title");
        // Unlike the library, which takes the title colours from the navigateTabTextColor and
        // navigateTabSelectedTextColor XML attributes, this stub reads no attributes: a selected
        // title gets the app's colorPrimary, and if that resource is missing (identifier 0) it
        // keeps the layout's own colour.
        accent = getResources().getIdentifier("colorPrimary", "color", context.getPackageName());
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam param, int tabLayoutRes) {
        View tab = LayoutInflater.from(getContext()).inflate(tabLayoutRes, this, false);
        final int index = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(index);
            }
        });
        TextView title = tab.findViewById(titleId);
        title.setText(param.title);
        if (normalColor == null) normalColor = title.getTextColors();
        classes.add(fragmentClass);
        params.add(param);
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        showTab(index, false);
        if (index == 0) {
            // Selected once every tab of the caller's initViews is added.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (current < 0) setCurrentSelectedTab(restoredIndex());
                }
            });
        }
    }

    public void setCurrentSelectedTab(int index) {
        if (index == current || index < 0 || index >= tabs.size()) return;
        FragmentManager fm = activity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < classes.size(); i++) {
            String tag = classes.get(i).getName();
            Fragment f = fm.findFragmentByTag(tag);
            if (i == index) {
                if (f == null) {
                    // The library takes the fragment container from the bar's containerId XML
                    // attribute; this stub always uses the view id named main_container, looked up
                    // by name on each selection.
                    ft.add(id("main_container"), Fragment.instantiate(getContext(), tag), tag);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            showTab(i, i == index);
        }
        ft.commitAllowingStateLoss();
        current = index;
    }

    // Nothing to keep: restoredIndex() finds the selected tab again from the restored fragments.
    public void onSaveInstanceState(Bundle outState) {
    }

    // After recreation the FragmentManager holds the old fragments: the visible one names the tab.
    private int restoredIndex() {
        FragmentManager fm = activity().getSupportFragmentManager();
        for (int i = 0; i < classes.size(); i++) {
            Fragment f = fm.findFragmentByTag(classes.get(i).getName());
            if (f != null && !f.isHidden()) return i;
        }
        return 0;
    }

    private void showTab(int i, boolean selected) {
        TabParam p = params.get(i);
        View tab = tabs.get(i);
        ((ImageView) tab.findViewById(iconId)).setImageResource(selected ? p.selectedIconRes : p.normalIconRes);
        TextView title = tab.findViewById(titleId);
        if (selected && accent != 0) {
            title.setTextColor(getResources().getColor(accent));
        } else {
            title.setTextColor(normalColor);
        }
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private FragmentActivity activity() {
        Context c = getContext();
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (FragmentActivity) c;
    }

    public static class TabParam {
        public int normalIconRes;
        public int selectedIconRes;
        public String title;

        public TabParam(int normalIconRes, int selectedIconRes, String title) {
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.title = title;
        }
    }
}

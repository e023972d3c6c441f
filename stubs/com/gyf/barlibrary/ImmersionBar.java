// Stand-in for ImmersionBar (com.gyf.barlibrary), which no registry serves: a transparent status bar
// drawn over the content, the title bar padded down by the status-bar height (once per view), and dark
// status-bar icons when asked (API 23+; below that the bar is tinted instead).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    // Title bars already padded, so a second init() does not pad them again.
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity activity;
    private final Fragment fragment;
    private View titleBar;
    private int titleBarId;
    private boolean darkFont;
    private float alpha;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    // fitsSystemWindows is not used here: the padding alone keeps the title below the status bar.
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    // alpha darkens the status bar where dark icons are not available (below API 23).
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        alpha = statusAlpha;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int barColor = Color.TRANSPARENT;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            barColor = Color.argb((int) (alpha * 255), 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
        }
        window.getDecorView().setSystemUiVisibility(vis);
        if (!padTitleBar() && fragment != null && titleBarId != 0) {
            // The fragment's view may not be set yet (init from onCreateView): try again after it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    padTitleBar();
                }
            });
        }
    }

    // Nothing is kept per activity, so there is nothing to release.
    public void destroy() {
    }

    private boolean padTitleBar() {
        View bar = titleBar;
        if (bar == null && titleBarId != 0) {
            View root = fragment != null ? fragment.getView() : activity.getWindow().getDecorView();
            bar = root != null ? root.findViewById(titleBarId) : null;
        }
        if (bar == null) return false;
        if (!PADDED.add(bar)) return true;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            bar.setLayoutParams(lp);
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + h, bar.getPaddingRight(), bar.getPaddingBottom());
        return true;
    }
}

package com.base.gaom.baselib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of: a loading spinner, an error text, an empty text or the page's own view (success).
 * It starts in the loading state.
 */
public class BaseLoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOADING, STATE_ERROR, STATE_EMPTY, STATE_SUCCESS
    }

    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private final View successView;

    public BaseLoadingPage(Context context, View successView) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = addText(context, "加载失败");
        emptyView = addText(context, "暂无数据");
        this.successView = successView;
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(ResultState.STATE_LOADING);
    }

    private View addText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tv;
    }

    public void show(ResultState state) {
        loadingView.setVisibility(state == ResultState.STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == ResultState.STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == ResultState.STATE_EMPTY ? VISIBLE : GONE);
        successView.setVisibility(state == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}

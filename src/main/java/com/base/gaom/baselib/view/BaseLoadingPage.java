/*
 * Wraps a page's view and a spinner in one FrameLayout; show picks which of the two is visible and
 * makes the other GONE.
 */
package com.base.gaom.baselib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows one of: a loading spinner or the page's own view (success).
 * It starts in the loading state.
 */
public class BaseLoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOADING, STATE_SUCCESS
    }

    private final View loadingView;
    private final View successView;

    public BaseLoadingPage(Context context, View successView) {
        super(context);
        loadingView = new ProgressBar(context);
        // The spinner keeps its natural size, centred in the frame.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.successView = successView;
        // Added after the spinner, so it is drawn above it; the page fills the frame.
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page stays hidden until a caller shows STATE_SUCCESS.
        show(ResultState.STATE_LOADING);
    }

    public void show(ResultState state) {
        loadingView.setVisibility(state == ResultState.STATE_LOADING ? VISIBLE : GONE);
        successView.setVisibility(state == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}

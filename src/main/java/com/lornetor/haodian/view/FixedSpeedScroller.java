/*
 * Wraps Scroller so that any startScroll given an explicit duration runs for DURATION milliseconds
 * instead, which makes every page change take the same time.
 */
package com.lornetor.haodian.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的滚动器，ShoppingFragment 用它替换 ViewPager 的 mScroller 控制翻页速度。
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In milliseconds; a one-page swipe and a three-page jump both take 500 ms.
     */
    private static final int DURATION = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略 ViewPager 按距离算出的时长，总用固定时长
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}

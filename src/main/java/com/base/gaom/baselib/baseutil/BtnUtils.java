package com.base.gaom.baselib.baseutil;

import android.os.SystemClock;

import com.base.gaom.baselib.BaseApp;

/**
 * Guards buttons against double taps.
 */
public class BtnUtils {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;
    // The Application the last time belongs to; a new one (a new process) starts without a last click.
    private static Object lastApp;

    /**
     * True when this call comes less than a second after the last accepted click: the caller drops
     * the tap. The first click, and any click a second or more after the last accepted one, gives false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastApp == BaseApp.getInstance() && now - lastClickTime >= 0 && now - lastClickTime < MIN_DELAY) {
            return true;
        }
        lastClickTime = now;
        lastApp = BaseApp.getInstance();
        return false;
    }
}

package com.base.gaom.baselib;

import android.app.Application;

/**
 * Base of the app's Application: keeps the running instance for code that has no Context.
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Drops the logged-in user (memory and storage).
     */
    public abstract void clearUserInfo();
}

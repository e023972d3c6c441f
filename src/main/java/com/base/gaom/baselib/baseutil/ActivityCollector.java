package com.base.gaom.baselib.baseutil;

import android.app.Activity;

import com.base.gaom.baselib.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity adds and removes itself.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();
    // Activities of an earlier Application instance (a new process) are not counted.
    private static Object app;

    private static List<Activity> list() {
        if (app != BaseApp.getInstance()) {
            activities.clear();
            app = BaseApp.getInstance();
        }
        return activities;
    }

    public static void addActivity(Activity activity) {
        list().add(activity);
    }

    public static void removeActivity(Activity activity) {
        list().remove(activity);
    }

    public static int getStackSize() {
        return list().size();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(list())) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

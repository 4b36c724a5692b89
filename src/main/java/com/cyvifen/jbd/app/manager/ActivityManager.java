/*
 * Lazily created, process-wide registry holding at most one Activity per class. A screen that has
 * finished, such as WXPayEntryActivity, can leave itself here for another screen to fetch by
 * class.
 */
package com.cyvifen.jbd.app.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类保存的界面，供别的界面取回（如微信支付结果界面）
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Map<Class<?>, Activity> activities = new HashMap<Class<?>, Activity>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // A second instance of the same class replaces the first.
        activities.put(activity.getClass(), activity);
    }

    public Activity getActivity(Class<?> cls) {
        return activities.get(cls);
    }

    public void deleteActivity(Class<?> cls) {
        activities.remove(cls);
    }
}

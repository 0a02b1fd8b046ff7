package com.core.libcommon.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes activities from the list that Utils keeps (filled once Utils.init has run).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Finishes every open activity of the given class, with the default animation.
     */
    public static void finishActivity(Class<?> clz) {
        finishActivity(clz, true);
    }

    /**
     * Finishes every open activity of the given class; with isLoadAnim false it closes without a
     * transition.
     */
    public static void finishActivity(Class<?> clz, boolean isLoadAnim) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITY_LIST)) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
                if (!isLoadAnim) activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Finishes all open activities, newest first.
     */
    public static void finishAllActivities() {
        List<Activity> list = new ArrayList<>(Utils.ACTIVITY_LIST);
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }
}

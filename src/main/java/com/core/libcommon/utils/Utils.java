package com.core.libcommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the application context for code that has none of its own, and keeps the list of
 * created activities for ActivityUtils. BaseApplication.onCreate calls init(this).
 */
public final class Utils {

    private static Application sApplication;

    /**
     * Activities in creation order; the newest is last.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private Utils() {
    }

    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITY_LIST.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITY_LIST.remove(activity);
            }
        });
    }

    /**
     * The application context; null until init has run.
     */
    public static Context getContext() {
        return sApplication;
    }
}

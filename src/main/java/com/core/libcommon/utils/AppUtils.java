package com.core.libcommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the running app, read from the package manager.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The label of the application.
     */
    public static String getAppName() {
        Context context = Utils.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * versionName of the installed package, or "" if it cannot be read.
     */
    public static String getAppVersionName() {
        Context context = Utils.getContext();
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the app was built debuggable (android:debuggable / debug build type).
     */
    public static boolean isAppDebug() {
        ApplicationInfo info = Utils.getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

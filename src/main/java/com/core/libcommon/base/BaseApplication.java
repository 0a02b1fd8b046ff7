package com.core.libcommon.base;

import android.app.Application;

import com.core.libcommon.utils.Utils;

/**
 * Application base: keeps the instance for getInstance() and hands the context to Utils, so both
 * are ready once super.onCreate() has returned in a subclass.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * The running application; null before onCreate.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }
}

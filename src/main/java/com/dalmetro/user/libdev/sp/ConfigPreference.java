/*
 * Keeps one app-wide flag in a preference store named after this class, reached through a lazily
 * created shared instance; setsGroupA writes the flag and getsGroupA reads it back.
 */
package com.dalmetro.user.libdev.sp;

import com.core.libcommon.base.BaseApplication;
import com.core.libcommon.utils.SPUtil;

public class ConfigPreference {
    private static ConfigPreference sInstance;
    private SPUtil mSPInstance;

    private ConfigPreference() {
        mSPInstance = new SPUtil(BaseApplication.getInstance(), ConfigPreference.class.getSimpleName());
    }

    public static ConfigPreference getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigPreference();
        }

        return sInstance;
    }



    public void setsGroupA(boolean open) {
        mSPInstance.putBoolean("groupAABC", open);
    }

    public boolean getsGroupA() {
        // Returns false until setsGroupA has stored a value.
        return mSPInstance.getBoolean("groupAABC", false);
    }

}

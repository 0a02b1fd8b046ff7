/*
 * Opens one SharedPreferences at construction; each getter returns the stored value or the
 * caller's default, and each put writes one key through its own editor.
 */
package com.core.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file, named by the caller. Writes are applied asynchronously.
 */
public class SPUtil {

    private final SharedPreferences mSp;

    public SPUtil(Context context, String fileName) {
        // The same fileName passed to another SPUtil reaches the same stored data.
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * If the key holds a value of another type, the platform throws ClassCastException instead of
     * returning defValue.
     */
    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a get right after returns the new value
        // even before the disk write ends.
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }
}

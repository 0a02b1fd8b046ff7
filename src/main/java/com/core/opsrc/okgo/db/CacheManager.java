/*
 * Singleton key-value store for response text, kept in one private SharedPreferences file. Request
 * reads it to serve cached data and writes to it only after a successful conversion, keyed by the
 * request's cache key.
 */
package com.core.opsrc.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求缓存，保存在 SharedPreferences 里（键为缓存键，值为响应体），应用重启后仍在。
 * 需要先调用 OKGO.getInstance().init(Application)。
 */
public class CacheManager {

    private static final String PREFS_NAME = "okgo_cache";

    private static volatile CacheManager sInstance;

    private final SharedPreferences mPreferences;

    private CacheManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    // The context comes from OKGO on first use; if OKGO.init has not run it is
                    // null, and getSharedPreferences then throws a NullPointerException.
                    sInstance = new CacheManager(OKGO.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    public CacheEntity<String> get(String key) {
        String data = mPreferences.getString(key, null);
        // Returns null when nothing is stored under key.
        return data == null ? null : new CacheEntity<>(key, data);
    }

    public void replace(String key, String data) {
        // apply writes to disk in the background, but get sees the new value at once.
        mPreferences.edit().putString(key, data).apply();
    }

    public boolean remove(String key) {
        // Reports whether key existed before it was removed.
        boolean had = mPreferences.contains(key);
        mPreferences.edit().remove(key).apply();
        return had;
    }

    public List<CacheEntity<String>> getAll() {
        List<CacheEntity<String>> all = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            // Only String values are returned; entries of any other type in the file are skipped.
            if (entry.getValue() instanceof String) {
                all.add(new CacheEntity<>(entry.getKey(), (String) entry.getValue()));
            }
        }
        return all;
    }
}

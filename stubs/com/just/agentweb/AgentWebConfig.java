// Stand-in for AgentWeb's AgentWebConfig: the cache folders AgentWeb uses and clearing them.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    static final String AGENTWEB_CACHE_DIR = "agentweb-cache";

    /**
     * Folder for AgentWeb's own files in the app's internal cache.
     */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + AGENTWEB_CACHE_DIR;
    }

    /**
     * Folder for AgentWeb's own files in the app's external cache (internal one when there is no
     * external storage).
     */
    public static String getExternalCachePath(Context context) {
        File external = context.getExternalCacheDir();
        if (external == null) {
            return getCachePath(context);
        }
        return external.getAbsolutePath() + File.separator + AGENTWEB_CACHE_DIR;
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(new File(getCachePath(context)));
        deleteContents(new File(getExternalCachePath(context)));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}

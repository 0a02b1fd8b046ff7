package com.core.libcommon.utils;

import android.os.Environment;

import java.io.File;

/**
 * External storage paths.
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * Root of the primary external storage, ending in a separator (e.g. "/storage/emulated/0/").
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}

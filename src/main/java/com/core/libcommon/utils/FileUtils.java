package com.core.libcommon.utils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything inside dir (files and sub-folders) and keeps dir itself. True when
     * everything went, or when dir does not exist; false for null, a plain file, or a failure.
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return true;
    }

    private static boolean deleteDir(File dir) {
        return deleteFilesInDir(dir) && dir.delete();
    }
}

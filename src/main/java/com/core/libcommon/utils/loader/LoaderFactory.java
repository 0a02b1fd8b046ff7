package com.core.libcommon.utils.loader;

/**
 * Hands out the app's image loader (Glide behind it).
 */
public class LoaderFactory {

    private static final ILoader LOADER = new GlideLoader();

    private LoaderFactory() {
    }

    public static ILoader getILoader() {
        return LOADER;
    }
}

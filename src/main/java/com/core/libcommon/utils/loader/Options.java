package com.core.libcommon.utils.loader;

/**
 * Image load options: placeholder shown while loading, image shown on failure, and an optional
 * corner radius in dp (0 keeps the corners square).
 */
public class Options {

    public final int loadingResId;
    public final int loadErrorResId;
    public final int roundRadius;

    public Options(int loadingResId, int loadErrorResId) {
        this(loadingResId, loadErrorResId, 0);
    }

    public Options(int loadingResId, int loadErrorResId, int roundRadius) {
        this.loadingResId = loadingResId;
        this.loadErrorResId = loadErrorResId;
        this.roundRadius = roundRadius;
    }
}

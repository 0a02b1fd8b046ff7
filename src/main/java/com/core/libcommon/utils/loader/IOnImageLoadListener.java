package com.core.libcommon.utils.loader;

import android.graphics.Bitmap;

/**
 * Result of ILoader.loadListener: the bitmap for the requested source, or the failure.
 */
public interface IOnImageLoadListener {

    /**
     * @param source the url or resource id that was asked for
     */
    void onSuccess(Object source, Bitmap bitmap);

    void onFail(Throwable throwable);
}

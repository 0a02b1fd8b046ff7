package com.core.libcommon.utils.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading calls, handed out by LoaderFactory.getILoader().
 */
public interface ILoader {

    void loadNet(ImageView target, String url);

    void loadNet(ImageView target, String url, Options options);

    void loadResource(ImageView target, int resId);

    /**
     * Decodes the image at url to a bitmap and hands it to listener on the main thread.
     */
    void loadListener(Context context, String url, IOnImageLoadListener listener);

    /**
     * Decodes the drawable resource to a bitmap and hands it to listener on the main thread.
     */
    void loadListener(Context context, int resId, IOnImageLoadListener listener);
}

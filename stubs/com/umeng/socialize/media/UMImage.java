// Stand-in for Umeng share's UMImage: a share thumbnail from a drawable resource or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context mContext;
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mContext = context;
        mResId = 0;
        mUrl = url;
    }

    public int getResId() {
        return mResId;
    }

    public String getUrl() {
        return mUrl;
    }
}

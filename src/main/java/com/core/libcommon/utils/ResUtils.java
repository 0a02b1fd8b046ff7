package com.core.libcommon.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource access through the application context.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(Utils.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getContext(), resId);
    }

    /**
     * Id of the drawable with this name in the app package, or 0 when there is none.
     */
    public static int getResIdFromName(String name) {
        return Utils.getContext().getResources()
                .getIdentifier(name, "drawable", Utils.getContext().getPackageName());
    }
}

package com.core.libcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts from any thread: calls off the main thread are posted to it. A new toast cancels the one
 * still showing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * Short toast in the middle of the screen.
     */
    public static void showCenterToast(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void showShortToastSafe(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    private static void show(final CharSequence text, final int duration, final boolean center) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text, duration, center));
            return;
        }
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(Utils.getContext(), text, duration);
        if (center) sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }
}

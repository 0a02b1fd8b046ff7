/*
 * Runs a 60-second resend countdown on a text view on the main thread. The view is disabled, shows
 * the remaining seconds once a second, then gets its original text back (or a resend string when
 * it had none) and is enabled again. Both public entry points share one routine; a SuperButton is
 * handed over as a TextView.
 */
package com.dalmetro.user.opsrc.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;

/**
 * 短信验证码重发倒计时：倒计时期间控件不可点，每秒显示剩余秒数，结束后恢复原文字（原来没有文字时显示“重新获取”）并可再点。
 * 页面关闭后停止计时。
 */
public final class CountDownUtil {

    /**
     * 倒计时秒数
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Main-looper handler, so the ticks and view updates run on the UI thread whatever thread
     * starts the countdown.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private CountDownUtil() {
    }

    public static void performCountDown(TextView textView, Activity activity) {
        start(textView, activity);
    }

    public static void performCountDownBTN(SuperButton button, Activity activity) {
        start(button, activity);
    }

    private static void start(final TextView view, final Activity activity) {
        // Posting lets callers start from any thread; the original text is captured on the UI
        // thread before the first tick overwrites it.
        HANDLER.post(() -> {
            final CharSequence originalText = view.getText();
            view.setEnabled(false);
            new Runnable() {
                private int remaining = COUNT_DOWN_SECONDS;

                @Override
                public void run() {
                    // Once the activity is finishing or destroyed the chain stops posting, so no
                    // tick touches its views again.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (remaining <= 0) {
                        if (originalText == null || originalText.length() == 0) {
                            view.setText(R.string.countdown_resend);
                        } else {
                            view.setText(originalText);
                        }
                        view.setEnabled(true);
                        return;
                    }
                    // The first tick shows 60 at once; ticks show 60 down to 1, and the 61st, 60
                    // seconds in, restores the view.
                    view.setText(activity.getString(R.string.countdown_resend_format, remaining));
                    remaining--;
                    HANDLER.postDelayed(this, 1000);
                }
            }.run();
        });
    }
}

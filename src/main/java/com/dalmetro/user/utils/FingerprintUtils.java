package com.dalmetro.user.utils;

import android.app.Activity;

import com.dalmetro.user.opsrc.fingerprintidentify.FingerprintIdentify;
import com.dalmetro.user.opsrc.fingerprintidentify.base.BaseFingerprint;

/**
 * Creates the fingerprint module for a screen; errors of the fingerprint API go to the given
 * listener.
 */
public class FingerprintUtils {

    private static final FingerprintUtils INSTANCE = new FingerprintUtils();

    private FingerprintUtils() {
    }

    public static FingerprintUtils getFingerprintUtils() {
        return INSTANCE;
    }

    public FingerprintIdentify initFingerprint(Activity activity, BaseFingerprint.ExceptionListener exceptionListener) {
        return new FingerprintIdentify(activity, exceptionListener);
    }
}

/*
 * Fingerprint checks backed only by the platform AndroidFingerprint back-end. Both identify calls
 * that start matching first check that hardware exists and a fingerprint is enrolled, and return
 * without touching the listener otherwise. Counting, completion and resume rules live in
 * BaseFingerprint.
 */
package com.dalmetro.user.opsrc.fingerprintidentify;

import android.content.Context;

import com.dalmetro.user.opsrc.fingerprintidentify.base.BaseFingerprint;
import com.dalmetro.user.opsrc.fingerprintidentify.impl.AndroidFingerprint;

/**
 * Fingerprint facade over the platform back-end. Identification needs hardware and at least one
 * enrolled fingerprint; otherwise start/resume/cancel do nothing.
 */
public class FingerprintIdentify {

    private final BaseFingerprint mFingerprint;

    public FingerprintIdentify(Context context) {
        this(context, null);
    }

    /**
     * The exception listener may be null. The base class then drops reported exceptions.
     */
    public FingerprintIdentify(Context context, BaseFingerprint.ExceptionListener exceptionListener) {
        mFingerprint = new AndroidFingerprint(context, exceptionListener);
    }

    public boolean isFingerprintEnable() {
        return mFingerprint.isEnable();
    }

    public boolean isHardwareEnable() {
        return mFingerprint.isHardwareEnable();
    }

    public boolean isRegisteredFingerprint() {
        return mFingerprint.isRegisteredFingerprint();
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        if (!isFingerprintEnable()) {
            return;
        }
        // No listener callback happens when the check above fails, so callers must test
        // isFingerprintEnable first if they need an outcome.
        mFingerprint.startIdentify(maxAvailableTimes, listener);
    }

    public void cancelIdentify() {
        // Not guarded by the enable check, since the base class already ignores a cancel when
        // nothing is running.
        mFingerprint.cancelIdentify();
    }

    public void resumeIdentify() {
        if (!isFingerprintEnable()) {
            return;
        }
        mFingerprint.resumeIdentify();
    }
}

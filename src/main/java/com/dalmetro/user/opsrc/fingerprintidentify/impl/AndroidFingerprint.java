/*
 * Fingerprint back-end that reads hardware and enrollment state once at construction, then starts
 * a cancellable platform authentication on each identify call. Its callbacks map onto the base
 * class's onSucceed, onNotMatch and onFailed. The signal of the latest attempt is kept so
 * doCancelIdentify can stop it, and the cancel error that this stop produces is not reported as a
 * failure.
 */
package com.dalmetro.user.opsrc.fingerprintidentify.impl;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.dalmetro.user.opsrc.fingerprintidentify.base.BaseFingerprint;

/**
 * Fingerprint back-end on the platform fingerprint API (through FingerprintManagerCompat, which
 * reports no hardware before Android 6.0).
 */
public class AndroidFingerprint extends BaseFingerprint {

    /** FingerprintManager.FINGERPRINT_ERROR_CANCELED: the operation was cancelled by us. */
    private static final int ERROR_CANCELED = 5;

    /**
     * Signal of the most recent authenticate call; replaced on every doIdentify and null before
     * the first.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManagerCompat mFingerprintManager;

    public AndroidFingerprint(Context context, ExceptionListener exceptionListener) {
        super(exceptionListener);
        try {
            mFingerprintManager = FingerprintManagerCompat.from(context);
            mIsHardwareEnable = mFingerprintManager.isHardwareDetected();
            mIsRegisteredFingerprint = mFingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            // A failing query only reports the exception; any flag it did not reach keeps its
            // earlier value.
            onCatchException(e);
        }
    }

    @Override
    protected void doIdentify() {
        try {
            // A fresh signal for each attempt, since a cancelled CancellationSignal stays
            // cancelled.
            mCancellationSignal = new CancellationSignal();
            mFingerprintManager.authenticate(null, 0, mCancellationSignal,
                    new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            onSucceed();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // Called for a finger that was read but did not match; the attempt
                            // stays active for another try.
                            onNotMatch();
                        }

                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            // Our own cancel ends the attempt quietly here; every other error code
                            // ends it with onFailed.
                            if (errMsgId == ERROR_CANCELED) {
                                return;
                            }
                            onFailed();
                        }
                    }, null);
        } catch (Throwable e) {
            onCatchException(e);
            // When the attempt cannot even start, it is reported both as an exception and as a
            // failed identification.
            onFailed();
        }
    }

    @Override
    protected void doCancelIdentify() {
        try {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        } catch (Throwable e) {
            onCatchException(e);
        }
    }
}

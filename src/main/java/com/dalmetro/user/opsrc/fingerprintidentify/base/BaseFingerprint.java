/*
 * Back-end-independent state for one identification session. startIdentify resets the counters and
 * calls doIdentify. The subclass reports results through onSucceed, onNotMatch and onFailed.
 * Success or failure marks the session complete and cancels the back end before notifying the
 * listener. A cancel flag gates every callback, so results that arrive after a cancel or before
 * any start are dropped. resumeIdentify restarts only a session that was cancelled without
 * completing.
 */
package com.dalmetro.user.opsrc.fingerprintidentify.base;

/**
 * One fingerprint back-end. Counts failed matches against the allowed number: each miss reports
 * the attempts left, the last miss (or a sensor error) reports failure. A cancelled identification
 * can be resumed until it has succeeded or failed.
 */
public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed();
    }

    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }

    protected final ExceptionListener mExceptionListener;
    private FingerprintIdentifyListener mIdentifyListener;
    private int mMaxAvailableTimes;
    private int mNumberOfFailures;
    private boolean mIsCalledStartIdentify;
    /**
     * Starts true, so before the first start, cancelIdentify is a no-op and back-end callbacks are
     * ignored.
     */
    private boolean mIsCanceledIdentify = true;
    private boolean mIsComplete;

    /**
     * The base class never assigns these two flags. They stay false, and isEnable stays false,
     * unless a subclass sets them.
     */
    protected boolean mIsHardwareEnable;
    protected boolean mIsRegisteredFingerprint;

    protected BaseFingerprint(ExceptionListener exceptionListener) {
        mExceptionListener = exceptionListener;
    }

    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mIsCalledStartIdentify = true;
        mIsCanceledIdentify = false;
        mIsComplete = false;
        // Each start is a fresh session. Misses from an earlier session do not carry over.
        mNumberOfFailures = 0;
        doIdentify();
    }

    public void resumeIdentify() {
        // Needs a prior start with a listener, a session that is currently cancelled, and one that
        // has not ended in success or failure. For example, after an app pause cancels a session,
        // it can resume with its miss count intact.
        if (mIsCalledStartIdentify && mIdentifyListener != null && mIsCanceledIdentify && !mIsComplete) {
            mIsCanceledIdentify = false;
            doIdentify();
        }
    }

    public void cancelIdentify() {
        if (mIsCanceledIdentify) {
            return;
        }
        mIsCanceledIdentify = true;
        doCancelIdentify();
    }

    protected void onSucceed() {
        if (mIsCanceledIdentify) {
            return;
        }
        // Marked complete before cancelling, so a later resumeIdentify cannot restart a finished
        // session. The cancel also blocks any further back-end reports.
        mIsComplete = true;
        cancelIdentify();
        if (mIdentifyListener != null) {
            mIdentifyListener.onSucceed();
        }
    }

    protected void onNotMatch() {
        if (mIsCanceledIdentify) {
            return;
        }
        mNumberOfFailures++;
        // With 3 allowed attempts, misses report 2 left, then 1, and the third miss fails. A limit
        // of 0 or less fails on the first miss.
        if (mNumberOfFailures >= mMaxAvailableTimes) {
            onFailed();
            return;
        }
        if (mIdentifyListener != null) {
            mIdentifyListener.onNotMatch(mMaxAvailableTimes - mNumberOfFailures);
        }
    }

    protected void onFailed() {
        if (mIsCanceledIdentify) {
            return;
        }
        mIsComplete = true;
        cancelIdentify();
        if (mIdentifyListener != null) {
            mIdentifyListener.onFailed();
        }
    }

    protected void onCatchException(Throwable exception) {
        // Null exceptions and a missing listener are both ignored.
        if (mExceptionListener != null && exception != null) {
            mExceptionListener.onCatchException(exception);
        }
    }

    public boolean isEnable() {
        return mIsHardwareEnable && mIsRegisteredFingerprint;
    }

    public boolean isHardwareEnable() {
        return mIsHardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return mIsRegisteredFingerprint;
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();
}

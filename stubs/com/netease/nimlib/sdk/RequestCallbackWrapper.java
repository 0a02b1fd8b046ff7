/*
 * Stand-in for the NetEase NIM SDK's RequestCallbackWrapper: folds the three RequestCallback
 * outcomes into one onResult(code, result, exception). A subclass that overrides onSuccess and
 * calls super still gets onResult.
 */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}

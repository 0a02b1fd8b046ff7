/*
 * Part of the local NIM stand-in (no NetEase server): an InvocationFuture whose outcome is known
 * when it is made. The callback runs on the main thread, as the SDK's callbacks do.
 */
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements InvocationFuture<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean success;
    private final T result;
    private final int code;

    private LocalFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(true, result, 0);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(false, null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (success) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}

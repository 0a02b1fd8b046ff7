/*
 * Base for request callbacks that is also the response Converter; subclasses must supply
 * convertResponse and onSuccess, while the other callbacks are optional.
 */
package com.core.opsrc.okgo.callback;

import com.core.opsrc.okgo.convert.Converter;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.base.Request;

/**
 * 请求回调。onStart 在调用 execute 的线程上、请求发出前调用（可在此加参数和请求头）；
 * convertResponse 在子线程调用；onCacheSuccess、onSuccess、onError 在主线程调用。
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    /**
     * By default an error only prints the stack trace of the exception, when there is one.
     */
    public void onError(Response<T> response) {
        Throwable throwable = response.getException();
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}

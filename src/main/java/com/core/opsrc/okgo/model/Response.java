/*
 * Result wrapper built through two factories. success sets the body and raw response; error sets
 * the raw response and exception and leaves the body null.
 */
package com.core.opsrc.okgo.model;

/**
 * 交给回调的请求结果：成功时有 body，失败时有 exception。
 */
public final class Response<T> {

    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    /**
     * rawResponse is null for results served from cache, so message() returns null for them.
     */
    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    /**
     * rawResponse is null when no answer arrived, such as a network failure or a request that
     * could not be built.
     */
    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable throwable) {
        Response<T> response = new Response<>();
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    /**
     * HTTP 状态行里的说明文字，没有收到响应时为 null。
     */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}

/*
 * Stand-in for the NetEase NIM SDK's InvocationFuture: what an asynchronous service call returns;
 * the caller attaches its callback.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

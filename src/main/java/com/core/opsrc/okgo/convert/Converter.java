/*
 * Single-method contract that turns a raw okhttp response into the callback's data type.
 */
package com.core.opsrc.okgo.convert;

/**
 * 把 okhttp 的响应转换成回调需要的对象，在子线程中调用。
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}

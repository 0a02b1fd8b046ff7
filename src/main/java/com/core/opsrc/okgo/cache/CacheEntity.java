/*
 * Immutable pair of a cache key and its data; CacheManager fills it with stored response text, and
 * it is serializable with a fixed serialVersionUID.
 */
package com.core.opsrc.okgo.cache;

import java.io.Serializable;

/**
 * 一条缓存：缓存键和缓存的数据（网络请求成功时的响应体）。
 */
public class CacheEntity<T> implements Serializable {

    private static final long serialVersionUID = -4337711009801627866L;

    private final String key;
    private final T data;

    public CacheEntity(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}

package com.core.opsrc.okgo.cache;

/**
 * 请求的缓存策略。只有设置了缓存策略（不是 NO_CACHE）的请求才会读写缓存。
 */
public enum CacheMode {
    /** 不使用缓存（默认） */
    NO_CACHE,
    /** 先请求网络，请求失败时读缓存，缓存经 onCacheSuccess 回调 */
    REQUEST_FAILED_READ_CACHE,
    /** 先把缓存经 onCacheSuccess 回调，再请求网络，网络结果经 onSuccess 回调 */
    FIRST_CACHE_THEN_REQUEST
}

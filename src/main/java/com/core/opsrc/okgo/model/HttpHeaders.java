/*
 * Ordered header map used both for OKGO's common headers and for each request's own headers.
 */
package com.core.opsrc.okgo.model;

import java.util.LinkedHashMap;

/**
 * 请求头，按放入的顺序保存，同名的后放入的覆盖先放入的。
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is dropped without error.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Copies every entry of headers in its order, overwriting entries with the same name.
            headersMap.putAll(headers.headersMap);
        }
    }

    public LinkedHashMap<String, String> getHeadersMap() {
        return headersMap;
    }
}

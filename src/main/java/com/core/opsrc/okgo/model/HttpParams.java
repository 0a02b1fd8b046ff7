/*
 * Ordered multi-map of request parameters that GetRequest and PostRequest expand into query pairs
 * or form fields, one pair for each value.
 */
package com.core.opsrc.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求参数，一个键可以有多个值。值为 null 的参数不放入。
 */
public class HttpParams {

    private final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * @param isReplace 不传或传 true 时替换同名参数，传 false 时追加一个值
     */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        // Replaces unless the first flag is false: put("a","1") then put("a","2",false) gives
        // a=[1,2], and a later put("a","3") gives a=[3].
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /**
     * 放入另一组参数，同名的参数被替换。
     */
    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        for (java.util.Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            // Each value list is copied, so later changes to params do not alter this map.
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public LinkedHashMap<String, List<String>> getParamsMap() {
        return urlParamsMap;
    }
}

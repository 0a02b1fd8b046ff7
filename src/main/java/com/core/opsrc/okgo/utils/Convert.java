/*
 * Keeps one shared Gson instance and reads a value of a given class or Type directly from a
 * JsonReader.
 */
package com.core.opsrc.okgo.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson 解析工具。
 */
public final class Convert {

    private static final Gson GSON = new Gson();

    private Convert() {
    }

    public static <T> T fromJson(JsonReader reader, Class<T> clazz) {
        return GSON.fromJson(reader, clazz);
    }

    /**
     * Use this overload for generic targets such as a List of beans, whose element type a Class
     * token cannot carry.
     */
    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}

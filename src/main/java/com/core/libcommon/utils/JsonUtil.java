package com.core.libcommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * JSON helpers on Gson, which reads and writes the public fields the beans use.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String objectToJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String mapToJsonString(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    public static <T> T stringToObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Searches the JSON text depth first (members in order, arrays by index) for the first member
     * named key and returns its value: a string or number as plain text, an object or array as
     * JSON, JSON null as null. Returns null when key is not found or the text is not JSON.
     */
    public static String findFirstValue(String json, String key) {
        if (json == null || key == null) return null;
        try {
            return find(new JsonParser().parse(json), key);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String find(JsonElement element, String key) {
        if (element == null) return null;
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key)) {
                JsonElement value = object.get(key);
                if (value.isJsonNull()) return null;
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                String found = find(entry.getValue(), key);
                if (found != null) return found;
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                String found = find(item, key);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: an event bus; a(key, event)
 * hands event to the observers registered under key.
 */
package com.netease.nimlib.i;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    private static final Map<String, List<Observer<Object>>> OBSERVERS = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static void register(String key, Observer<?> observer, boolean register) {
        List<Observer<Object>> list = OBSERVERS.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            OBSERVERS.put(key, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add((Observer<Object>) observer);
            }
        } else {
            list.remove(observer);
        }
    }

    public static void a(String key, Object event) {
        List<Observer<Object>> list = OBSERVERS.get(key);
        if (list != null) {
            for (Observer<Object> observer : list) {
                observer.onEvent(event);
            }
        }
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a(id) tells whether a call
 * ability is available. No audio/video engine is present, so none is unless set(id, true).
 */
package com.netease.nimlib.avchat.b;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class b {
    private static final Set<Integer> ENABLED = new CopyOnWriteArraySet<>();

    public static boolean a(int id) {
        return ENABLED.contains(id);
    }

    public static void set(int id, boolean enabled) {
        if (enabled) {
            ENABLED.add(id);
        } else {
            ENABLED.remove(id);
        }
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a(record) saves (or
 * re-saves) a call record by chat id; b(record) marks it finished and keeps it in the finished
 * list.
 */
package com.netease.nimlib.avchat;

import java.util.ArrayList;
import java.util.List;

public class e {
    private static final List<j> FINISHED = new ArrayList<>();

    public static void a(j record) {
        d.RECORDS.put(record.getChatId(), record);
    }

    public static synchronized void b(j record) {
        if (!FINISHED.contains(record)) {
            FINISHED.add(record);
        }
    }

    public static synchronized List<j> finished() {
        return new ArrayList<>(FINISHED);
    }
}

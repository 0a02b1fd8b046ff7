/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: the saved call records;
 * a(chatId) finds one, null when none is saved.
 */
package com.netease.nimlib.avchat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    static final Map<Long, j> RECORDS = new ConcurrentHashMap<>();

    public static j a(long chatId) {
        return RECORDS.get(chatId);
    }
}

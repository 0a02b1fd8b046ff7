/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 1, the answer to a
 * call request; b() is the chat id, the other values are passed on unchanged.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

import java.util.Map;

public class n extends a_2 {
    private final long time;
    private final long chatId;
    private final int c;
    private final String d;
    private final Map<String, Long> uidMap;
    private final String f;
    private final long selfUid;

    public n(int serial, int code, long time, long chatId, int c, String d, Map<String, Long> uidMap, String f, long selfUid) {
        super(1, serial, code);
        this.time = time;
        this.chatId = chatId;
        this.c = c;
        this.d = d;
        this.uidMap = uidMap;
        this.f = f;
        this.selfUid = selfUid;
    }

    public long a() {
        return time;
    }

    public long b() {
        return chatId;
    }

    public int c() {
        return c;
    }

    public String d() {
        return d;
    }

    public Map<String, Long> e() {
        return uidMap;
    }

    public String f() {
        return f;
    }

    public long g() {
        return selfUid;
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 2, an incoming call;
 * b() caller account, c() type, d() chat id, e() time, o() true when it must not be delivered.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

import java.util.Map;

public class b extends a_2 {
    private final long selfUid;
    private final String account;
    private final int type;
    private final long chatId;
    private final long time;
    private final String f;
    private final Map<String, Long> uidMap;
    private final String h;
    private final int i;
    private final boolean o;

    public b(int serial, int code, long selfUid, String account, int type, long chatId, long time,
             String f, Map<String, Long> uidMap, String h, int i, boolean o) {
        super(2, serial, code);
        this.selfUid = selfUid;
        this.account = account;
        this.type = type;
        this.chatId = chatId;
        this.time = time;
        this.f = f;
        this.uidMap = uidMap;
        this.h = h;
        this.i = i;
        this.o = o;
    }

    public long a() {
        return selfUid;
    }

    public String b() {
        return account;
    }

    public int c() {
        return type;
    }

    public long d() {
        return chatId;
    }

    public long e() {
        return time;
    }

    public String f() {
        return f;
    }

    public Map<String, Long> g() {
        return uidMap;
    }

    public String h() {
        return h;
    }

    public int i() {
        return i;
    }

    public boolean o() {
        return o;
    }
}

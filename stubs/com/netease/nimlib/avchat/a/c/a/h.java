/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 14, the answer to a
 * multi-user call request; b() chat id, c() uid by account.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

import java.util.Map;

public class h extends a_2 {
    private final long time;
    private final long chatId;
    private final Map<String, Long> uids;
    private final String d;
    private final String e;
    private final String f;

    public h(int serial, int code, long time, long chatId, Map<String, Long> uids, String d, String e, String f) {
        super(14, serial, code);
        this.time = time;
        this.chatId = chatId;
        this.uids = uids;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public long a() {
        return time;
    }

    public long b() {
        return chatId;
    }

    public Map<String, Long> c() {
        return uids;
    }

    public String d() {
        return d;
    }

    public String e() {
        return e;
    }

    public String f() {
        return f;
    }
}

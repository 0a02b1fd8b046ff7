/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 12, another client
 * of one's own account answered (time, chat id, type, agree, client type).
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class k extends a_2 {
    private final long time;
    private final long chatId;
    private final int type;
    private final boolean agree;
    private final int clientType;

    public k(int serial, int code, long time, long chatId, int type, boolean agree, int clientType) {
        super(12, serial, code);
        this.time = time;
        this.chatId = chatId;
        this.type = type;
        this.agree = agree;
        this.clientType = clientType;
    }

    public long a() {
        return time;
    }

    public long b() {
        return chatId;
    }

    public int c() {
        return type;
    }

    public boolean d() {
        return agree;
    }

    public int e() {
        return clientType;
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 7, the other side
 * hung up (account, chat id, time in ms).
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class g extends a_2 {
    private final String account;
    private final long chatId;
    private final long time;

    public g(int serial, int code, String account, long chatId, long time) {
        super(7, serial, code);
        this.account = account;
        this.chatId = chatId;
        this.time = time;
    }

    public String a() {
        return account;
    }

    public long b() {
        return chatId;
    }

    public long c() {
        return time;
    }
}

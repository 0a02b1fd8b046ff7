/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 5, the callee's
 * answer (account, type, chat id, agree).
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class c extends a_2 {
    private final String account;
    private final int type;
    private final long chatId;
    private final boolean agree;

    public c(int serial, int code, String account, int type, long chatId, boolean agree) {
        super(5, serial, code);
        this.account = account;
        this.type = type;
        this.chatId = chatId;
        this.agree = agree;
    }

    public String a() {
        return account;
    }

    public int b() {
        return type;
    }

    public long c() {
        return chatId;
    }

    public boolean d() {
        return agree;
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 9, a control
 * command from the other side (account, command, chat id).
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class e extends a_2 {
    private final String account;
    private final byte control;
    private final long chatId;

    public e(int serial, int code, String account, byte control, long chatId) {
        super(9, serial, code);
        this.account = account;
        this.control = control;
        this.chatId = chatId;
    }

    public String a() {
        return account;
    }

    public byte b() {
        return control;
    }

    public long c() {
        return chatId;
    }
}

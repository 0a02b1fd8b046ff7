/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 13, one value.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class f extends a_2 {
    private final String value;

    public f(int serial, int code, String value) {
        super(13, serial, code);
        this.value = value;
    }

    public String a() {
        return value;
    }
}

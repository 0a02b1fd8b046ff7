/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 3, one value.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class i extends a_2 {
    private final String value;

    public i(int serial, int code, String value) {
        super(3, serial, code);
        this.value = value;
    }

    public String a() {
        return value;
    }
}

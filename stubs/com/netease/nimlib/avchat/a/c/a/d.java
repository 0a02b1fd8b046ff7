/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a response with no data
 * (command given: 4, 6, 8 or 10).
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

public class d extends a_2 {
    public d(int command, int serial, int code) {
        super(command, serial, code);
    }
}

/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: command 15, the account to
 * uid mapping of a call.
 */
package com.netease.nimlib.avchat.a.c.a;

import com.netease.nimlib.c.d.a_2;

import java.util.Map;

public class a extends a_2 {
    private final Map<String, Long> mapping;

    public a(int serial, int code, Map<String, Long> mapping) {
        super(15, serial, code);
        this.mapping = mapping;
    }

    public Map<String, Long> a() {
        return mapping;
    }
}

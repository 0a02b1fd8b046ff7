/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a multi-user call request.
 */
package com.netease.nimlib.avchat.a.b.a;

public class e {
    private final boolean flag;

    public e(boolean flag) {
        this.flag = flag;
    }

    public boolean e() {
        return flag;
    }
}

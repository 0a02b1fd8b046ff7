/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a call request (type,
 * callee accounts, flag g()).
 */
package com.netease.nimlib.avchat.a.b.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class h {
    private final int type;
    private final List<String> accounts;
    private final boolean flag;

    public h(int type, Collection<String> accounts, boolean flag) {
        this.type = type;
        this.accounts = new ArrayList<>(accounts);
        this.flag = flag;
    }

    /** Call type value (AVChatType). */
    public int e() {
        return type;
    }

    public List<String> d() {
        return accounts;
    }

    public boolean g() {
        return flag;
    }
}

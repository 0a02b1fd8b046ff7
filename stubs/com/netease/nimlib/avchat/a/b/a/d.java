/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a request about call chatId.
 */
package com.netease.nimlib.avchat.a.b.a;

public class d {
    private final long chatId;

    public d(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}

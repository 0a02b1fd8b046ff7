/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a result holding one value.
 */
package com.netease.nimlib.avchat;

public class g {
    private final String value;

    public g(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

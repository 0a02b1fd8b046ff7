/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: holds the listener for
 * incoming calls (f(), null when none is set).
 */
package com.netease.nimlib.b;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class c {

    public interface IncomingCallListener {
        void a(AVChatData data);
    }

    private static volatile IncomingCallListener sListener;

    public static IncomingCallListener f() {
        return sListener;
    }

    public static void setIncomingCallListener(IncomingCallListener listener) {
        sListener = listener;
    }
}

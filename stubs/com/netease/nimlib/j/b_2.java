/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: c(tag, msg) logs a line.
 */
package com.netease.nimlib.j;

import android.util.Log;

public class b_2 {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}

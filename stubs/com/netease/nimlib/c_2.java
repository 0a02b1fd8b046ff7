/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: k() is the signed-in account.
 */
package com.netease.nimlib;

import com.netease.nimlib.local.LocalAuthService;

public class c_2 {
    /** The signed-in IM account, or null. */
    public static String k() {
        return LocalAuthService.currentAccount();
    }
}

/*
 * Stand-in for the NIM avchatkit's AVChatExtras: intent extra keys of the call screen.
 */
package com.netease.nim.avchatkit.constant;

public class AVChatExtras {
    public static final String EXTRA_ACCOUNT = "KEY_ACCOUNT";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
}

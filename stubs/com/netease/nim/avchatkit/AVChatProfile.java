/*
 * Stand-in for the NIM avchatkit's AVChatProfile: whether a call is in progress. No audio/video
 * engine is present here, so nothing sets it unless a caller does.
 */
package com.netease.nim.avchatkit;

public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private volatile boolean avChatting;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return avChatting;
    }

    public void setAVChatting(boolean chatting) {
        this.avChatting = chatting;
    }
}

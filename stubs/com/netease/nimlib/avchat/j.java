/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a call record (type,
 * accounts, state, start time, chat id, connect time, duration in s).
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.ArrayList;
import java.util.List;

public class j {
    private AVChatType type = AVChatType.UNKNOWN;
    private List<String> accounts = new ArrayList<>();
    private AVChatRecordState state;
    private int duration;
    private long time;
    private long chatId;
    private long connectTime;
    private boolean flagE;

    public j() {
    }

    public void a(AVChatType type) {
        this.type = type;
    }

    public void a(List<String> accounts) {
        this.accounts = accounts;
    }

    public void a(AVChatRecordState state) {
        this.state = state;
    }

    /** Duration in seconds. */
    public void a(int duration) {
        this.duration = duration;
    }

    public void b(long time) {
        this.time = time;
    }

    public void c(long chatId) {
        this.chatId = chatId;
    }

    /** Time the call was connected (ms). */
    public void d(long connectTime) {
        this.connectTime = connectTime;
    }

    public long c() {
        return connectTime;
    }

    public void e(boolean value) {
        this.flagE = value;
    }

    public boolean e() {
        return flagE;
    }

    public int getDuration() {
        return duration;
    }

    public AVChatType getType() {
        return type;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public long getChatId() {
        return chatId;
    }
}

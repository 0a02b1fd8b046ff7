/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: the AVChatData of a call.
 * Chat id, account, type and time are what the handler's comments name; the other setters keep
 * the values they are given.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.Map;

public class c implements AVChatData {
    private long chatId;
    private String account;
    private AVChatType chatType = AVChatType.UNKNOWN;
    private long timeTag;
    private Map<String, Long> uidMap;
    private long selfUid;
    private boolean flagA;
    private boolean flagB;
    private int intA;
    private String textB;
    private String textC;
    private String textE;

    public c() {
    }

    public c(long chatId, String account, AVChatType chatType) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
    }

    public c(long chatId, String account, AVChatType chatType, long timeTag) {
        this(chatId, account, chatType);
        this.timeTag = timeTag;
    }

    public void a(AVChatType chatType) {
        this.chatType = chatType;
    }

    public void a(long chatId) {
        this.chatId = chatId;
    }

    public void a(String account) {
        this.account = account;
    }

    public void a(Map<String, Long> uidMap) {
        this.uidMap = uidMap;
    }

    public void a(boolean value) {
        this.flagA = value;
    }

    public void a(int value) {
        this.intA = value;
    }

    public void b(long timeTag) {
        this.timeTag = timeTag;
    }

    public void b(boolean value) {
        this.flagB = value;
    }

    public void b(String value) {
        this.textB = value;
    }

    /** Own uid in the call (case 14 reads it from the uid map). */
    public void c(long uid) {
        this.selfUid = uid;
    }

    public void c(String value) {
        this.textC = value;
    }

    public void e(String value) {
        this.textE = value;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public AVChatType getChatType() {
        return chatType;
    }

    @Override
    public long getTimeTag() {
        return timeTag;
    }

    public Map<String, Long> getUidMap() {
        return uidMap;
    }

    public long getSelfUid() {
        return selfUid;
    }

    public boolean getFlagA() {
        return flagA;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public int getIntA() {
        return intA;
    }

    public String getTextB() {
        return textB;
    }

    public String getTextC() {
        return textC;
    }

    public String getTextE() {
        return textE;
    }
}

/*
 * Stand-in for the NetEase NIM SDK's AVChatCommonEvent: a call event with its call data.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import java.io.Serializable;

public class AVChatCommonEvent implements Serializable {
    private final AVChatEventType event;
    private final AVChatData data;

    public AVChatCommonEvent(AVChatEventType event, AVChatData data) {
        this.event = event;
        this.data = data;
    }

    public AVChatEventType getEvent() {
        return event;
    }

    public long getChatId() {
        return data.getChatId();
    }

    public String getAccount() {
        return data.getAccount();
    }

    public AVChatData getData() {
        return data;
    }
}

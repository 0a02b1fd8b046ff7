/*
 * Stand-in for the NetEase NIM SDK's AVChatOnlineAckEvent: another client of one's own account
 * accepted or rejected the call.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final int clientType;

    public AVChatOnlineAckEvent(AVChatEventType event, AVChatData data, int clientType) {
        super(event, data);
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }
}

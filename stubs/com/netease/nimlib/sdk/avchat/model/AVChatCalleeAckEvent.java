/*
 * Stand-in for the NetEase NIM SDK's AVChatCalleeAckEvent: the callee accepted or rejected.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(AVChatEventType event, AVChatData data) {
        super(event, data);
    }
}

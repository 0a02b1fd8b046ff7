/*
 * Stand-in for the NetEase NIM SDK's AVChatControlEvent: an in-call control command (e.g. camera
 * off) from the other side.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(AVChatEventType event, AVChatData data, byte controlCommand) {
        super(event, data);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}

/*
 * Stand-in for the NetEase NIM SDK's AVChatEventType: the call signalling events published to
 * observers.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    PEER_HANG_UP,
    CONTROL_NOTIFICATION,
    CALLEE_ONLINE_CLIENT_ACK_AGREE,
    CALLEE_ONLINE_CLIENT_ACK_REJECT
}

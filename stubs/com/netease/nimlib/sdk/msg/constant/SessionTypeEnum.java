/*
 * Stand-in for the NetEase NIM SDK's SessionTypeEnum: kind of conversation.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    ChatRoom
}

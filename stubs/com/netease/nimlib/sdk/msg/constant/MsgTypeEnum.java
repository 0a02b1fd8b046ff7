/*
 * Stand-in for the NetEase NIM SDK's MsgTypeEnum: kind of message content.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    file,
    tip,
    robot,
    custom
}

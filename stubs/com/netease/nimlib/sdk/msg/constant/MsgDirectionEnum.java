/*
 * Stand-in for the NetEase NIM SDK's MsgDirectionEnum: sent by this client (Out) or received (In).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}

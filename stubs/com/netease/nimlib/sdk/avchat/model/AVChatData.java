/*
 * Stand-in for the NetEase NIM SDK's AVChatData: the facts of one call.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public interface AVChatData extends Serializable {
    long getChatId();

    /** The other side's account. */
    String getAccount();

    AVChatType getChatType();

    /** Time of the event in ms. */
    long getTimeTag();
}

/*
 * Stand-in for the NetEase NIM SDK's IMMessage: one chat message (only the members used so far).
 * Serializable because the app passes it as an intent extra.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** Account or team id of the conversation. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();
}

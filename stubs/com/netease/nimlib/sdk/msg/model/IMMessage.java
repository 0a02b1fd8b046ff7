/*
 * Stand-in for the NetEase NIM SDK's IMMessage: one chat message (only the members used).
 * Serializable because the app passes it as an intent extra.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** Unique id of the message. */
    String getUuid();

    /** Account or team id of the conversation. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    /** Text of a text message; optional text of other kinds. */
    String getContent();

    /** Attachment of a non-text message, or null. */
    MsgAttachment getAttachment();

    /** Sent (Out) or received (In). */
    MsgDirectionEnum getDirect();

    /** Time in milliseconds. */
    long getTime();
}

/*
 * Stand-in for the NetEase NIM SDK's RecentContact: one entry of the recent-conversations list.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** Account (P2P) or team id (Team) of the conversation. */
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    /** Sender, type, text, attachment and time of the latest message. */
    String getFromAccount();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();
}

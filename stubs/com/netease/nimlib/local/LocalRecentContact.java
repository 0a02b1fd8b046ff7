/*
 * Part of the local NIM stand-in (no NetEase server): one recent conversation, built from its
 * latest message and its unread count.
 */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class LocalRecentContact implements RecentContact {
    private final IMMessage last;
    private final int unreadCount;

    public LocalRecentContact(IMMessage last, int unreadCount) {
        this.last = last;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getContactId() {
        return last.getSessionId();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getFromAccount() {
        return last.getFromAccount();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    @Override
    public String getContent() {
        return last.getContent();
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    @Override
    public long getTime() {
        return last.getTime();
    }
}

/*
 * Part of the local NIM stand-in (no NetEase server): the IMMessage (and ChatRoomMessage) made by
 * MessageBuilder / ChatRoomMessageBuilder and kept by LocalMsgService.
 */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.UUID;

public class LocalMessage implements ChatRoomMessage {
    private String uuid = UUID.randomUUID().toString();
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    private MsgAttachment attachment;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private long time = System.currentTimeMillis();

    /** A new outgoing message from the signed-in account. */
    public LocalMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.fromAccount = LocalAuthService.currentAccount();
    }

    /** A copy with its own uuid and time, e.g. the incoming side of a message sent to oneself. */
    public LocalMessage copy() {
        LocalMessage copy = new LocalMessage(sessionId, sessionType, msgType);
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.attachment = attachment;
        copy.direct = direct;
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public long getTime() {
        return time;
    }
}

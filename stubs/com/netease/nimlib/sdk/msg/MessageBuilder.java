/*
 * Stand-in for the NetEase NIM SDK's MessageBuilder: makes outgoing messages from the signed-in
 * account (only the factories the app calls).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.local.LocalMsgService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.image);
        FileAttachment attachment = new FileAttachment();
        attachment.setPath(file.getAbsolutePath());
        attachment.setSize(file.length());
        attachment.setDisplayName(displayName);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    /** content is an optional text carried beside the attachment (e.g. for a push digest). */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /**
     * A new message to sessionId with the content of message. A custom attachment is copied
     * through its JSON and the registered parser when one is registered.
     */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        LocalMessage forward = new LocalMessage(sessionId, sessionType, message.getMsgType());
        forward.setContent(message.getContent());
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && message.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment copy = ((LocalMsgService) NIMClient.getService(MsgService.class)).parseCustomAttachment(attachment.toJson(true));
            if (copy != null) {
                attachment = copy;
            }
        }
        forward.setAttachment(attachment);
        return forward;
    }
}

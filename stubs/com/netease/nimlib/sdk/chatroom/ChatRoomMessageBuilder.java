/*
 * Stand-in for the NetEase NIM SDK's ChatRoomMessageBuilder: only the picture message the app
 * builds.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    /** A picture message for room roomId; displayName is the shown file name. */
    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        LocalMessage message = new LocalMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.image);
        FileAttachment attachment = new FileAttachment();
        attachment.setPath(file.getAbsolutePath());
        attachment.setSize(file.length());
        attachment.setDisplayName(displayName);
        message.setAttachment(attachment);
        return message;
    }
}

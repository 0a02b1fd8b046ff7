/*
 * Take-photo action that turns the image file delivered by the base class into an image message
 * and sends it. Chat rooms get a chat-room image message, and other session types get a regular
 * one built with the session type.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.log.ImLogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * "拍摄"按钮
 */
public class TakePhotoAction extends PhotographBaseAction {

    public TakePhotoAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_take);
    }

    @Override
    protected void onPicked(File file) {
        ImLogUtil.e("qqz>>>", file.getAbsolutePath());
        // When no container is attached, the null check sends control to the regular
        // MessageBuilder branch.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            sendMessage(ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName()));
        } else {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}

/*
 * Stand-in for the NetEase NIM SDK's ChatRoomMessage: a message of a chat room (an IMMessage whose
 * session id is the room id).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}

/*
 * Stand-in for the NetEase NIM SDK's MsgService (obtained with NIMClient.getService): only the
 * members used by the app and by the UIKit stand-in.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** The recent-conversations list, read synchronously. */
    List<RecentContact> queryRecentContactsBlock();

    /** Unread messages over all conversations. */
    int getTotalUnreadCount();

    /** Sends message; resend is true when a failed message is sent again. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The parser that turns custom-message JSON back into attachments. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Messages of one conversation, oldest first, read synchronously. */
    List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType);

    /** Marks every message of one conversation as read. */
    void clearUnreadCount(String sessionId, SessionTypeEnum sessionType);
}

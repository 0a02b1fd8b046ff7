/*
 * Stand-in for the NetEase NIM SDK's MsgService (obtained with NIMClient.getService): only the
 * members used so far.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** The recent-conversations list, read synchronously. */
    List<RecentContact> queryRecentContactsBlock();

    /** Unread messages over all conversations. */
    int getTotalUnreadCount();
}

/*
 * Stand-in for the NIM UIKit's RecentContactsCallback: what a host learns from, and supplies to,
 * the recent-conversations list.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    /** Total unread messages over the listed conversations. */
    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** Digest text for an attachment message, or null for the default. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** Digest text for a tip message, or null for the default. */
    String getDigestOfTipMsg(RecentContact recent);
}

/*
 * Shows the recent-contacts list from the NIM UI kit and opens a chat when a row is tapped.
 * onCreate installs one callback on the base fragment. Its click handler sends one-to-one sessions
 * to SessionHelper.startP2PSession and team sessions to SessionHelper.startTeamSession, both with
 * the contact id.
 */
package com.dalmetro.kampong.fragment;

import android.os.Bundle;

import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 快乐学堂 ---会话列表：最近会话，点击打开对应的单聊或群聊。
 */
public class KampongSessionFragment extends RecentContactsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base fragment has been set up before it gets the
        // callback.
        setCallback(new RecentContactsCallback() {
            // The loaded and unread-count events are ignored here.
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only the P2P and Team session types open a chat; a tap on any other type does
                // nothing.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getContext(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getContext(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // No custom digest is supplied for attachments.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // No custom digest is supplied for tip messages either.
                return null;
            }
        });
    }
}

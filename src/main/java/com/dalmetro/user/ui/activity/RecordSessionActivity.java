/*
 * Shows the user's recent chat sessions by hosting a recent-contacts fragment and reacting to its
 * callbacks. Unread-count changes are forwarded to the reminder manager. A tapped entry opens
 * either a one-to-one chat or a team session depending on its session type.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;

import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.ui.nim.reminder.ReminderManager;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.fragment.CustomSessionRecentContactsFragment;
import com.rendanix.user.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 我的咨询记录
 */
public class RecordSessionActivity extends BaseFastActivity {
    private CustomSessionRecentContactsFragment mRecentContactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar and the fragment container are looked up.
        setContentView(R.layout.activity_record_session);

        TitleImageMaxViewBar mTvSessionRecordTitle = findViewById(R.id.tv_session_record_title);
        mTvSessionRecordTitle.setOnBackClick((v) -> finish());
        mTvSessionRecordTitle.setTitle("咨询记录");
        mTvSessionRecordTitle.setTitleColor("#333333");

        mRecentContactsFragment = new CustomSessionRecentContactsFragment();
        showFragment(R.id.recent_contacts_fragment, mRecentContactsFragment);

        // Only the unread-count and item-click callbacks do work; the loaded callback is empty.
        mRecentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // 重新刷新未读消息数
                ReminderManager.getInstance().updateP2PSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // P2P entries go through CardJumpEventCms.openIm with the contact id, team entries
                // go to SessionHelper.startTeamSession, and any other session type is ignored.
                switch (recent.getSessionType()) {
                    case P2P:
                        CardJumpEventCms.openIm(getBaseActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getBaseActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Both digest hooks return null, supplying no custom summary text.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }
}

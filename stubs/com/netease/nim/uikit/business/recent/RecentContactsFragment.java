/*
 * Stand-in for the NIM UIKit's RecentContactsFragment: the recent conversations, newest first,
 * with name, digest, time and unread count, refreshed whenever the SDK reports a change. A tap
 * goes to the callback (or, without one, opens the chat).
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private BaseAdapter adapter;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            reload();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setTextColor(0xFF999999);
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        adapter = new RecentAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact recent = items.get(position);
                if (callback != null) {
                    callback.onItemClick(recent);
                } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getContext(), recent.getContactId());
                } else {
                    NimUIKit.startP2PSession(getContext(), recent.getContactId());
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        reload();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void reload() {
        if (adapter == null) {
            return;
        }
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        if (callback != null) {
            int unread = 0;
            for (RecentContact recent : items) {
                unread += recent.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
        }
    }

    private String nameOf(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recent.getContactId());
            if (team != null && !TextUtils.isEmpty(team.getName())) {
                return team.getName();
            }
        } else {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                return info.getName();
            }
        }
        return recent.getContactId();
    }

    private String digestOf(RecentContact recent) {
        String digest = null;
        if (callback != null) {
            if (recent.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(recent);
            } else if (recent.getAttachment() != null) {
                digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
            }
        }
        if (digest == null) {
            digest = MsgViewHolderText.digestOf(recent.getMsgType(), recent.getContent(), recent.getAttachment());
        }
        return digest;
    }

    private class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float d = parent.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding((int) (16 * d), (int) (10 * d), (int) (16 * d), (int) (10 * d));
            LinearLayout top = new LinearLayout(parent.getContext());
            TextView name = new TextView(parent.getContext());
            name.setTextSize(16);
            name.setTextColor(0xFF333333);
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView time = new TextView(parent.getContext());
            time.setTextSize(12);
            time.setTextColor(0xFF999999);
            top.addView(time);
            row.addView(top);
            LinearLayout bottom = new LinearLayout(parent.getContext());
            TextView digest = new TextView(parent.getContext());
            digest.setSingleLine(true);
            digest.setTextColor(0xFF666666);
            bottom.addView(digest, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(parent.getContext());
            unread.setTextColor(0xFFFFFFFF);
            unread.setBackgroundColor(0xFFFF4D4F);
            unread.setPadding((int) (6 * d), 0, (int) (6 * d), 0);
            bottom.addView(unread);
            row.addView(bottom);

            RecentContact recent = items.get(position);
            name.setText(nameOf(recent));
            time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            digest.setText(digestOf(recent));
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return row;
        }
    }
}

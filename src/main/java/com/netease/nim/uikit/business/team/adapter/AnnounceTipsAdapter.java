/*
 * Binds each Announcement to one row of the team announcement list layout: its title, its content,
 * the creator's display name within the announcement's team, and a formatted creation time.
 */
package com.netease.nim.uikit.business.team.adapter;

import com.core.opsrc.base.BaseQuickAdapter;
import com.core.opsrc.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class AnnounceTipsAdapter extends BaseQuickAdapter<Announcement, BaseViewHolder> {
    public AnnounceTipsAdapter(List<Announcement> announcements) {
        super(R.layout.nim_advanced_team_announce_list_item, announcements);
    }

    @Override
    protected void convert(BaseViewHolder helper, Announcement announcement) {
        helper.setText(R.id.announce_title,announcement.getTitle());
        helper.setText(R.id.announce_content,announcement.getContent());
        // The view with id team_name receives the creator's member display name, which TeamHelper
        // resolves from the team id and creator account, not the team's own name.
        helper.setText(R.id.team_name,TeamHelper.getTeamMemberDisplayName(announcement.getTeamId(),announcement.getCreator()));
        // The announcement time is in seconds and is scaled to milliseconds.
        helper.setText(R.id.announce_create_time, TimeUtil.getTimeShowString(announcement.getTime() * 1000, false));
    }
}

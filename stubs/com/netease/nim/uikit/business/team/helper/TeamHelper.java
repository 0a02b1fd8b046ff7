/*
 * Stand-in for the NIM UIKit's TeamHelper: how a member is named inside a team — the team
 * nickname, else the user card's name, else the account; "我" for oneself without a nickname.
 */
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class TeamHelper {
    public static String getTeamMemberDisplayName(String tid, String account) {
        TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
        if ((member == null || TextUtils.isEmpty(member.getTeamNick())) && account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getDisplayNameWithoutMe(tid, account);
    }

    /** The team nickname, else the user card's name, else the account; oneself is named so too. */
    public static String getDisplayNameWithoutMe(String tid, String account) {
        TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }
}

/*
 * Stand-in for the NetEase NIM SDK's TeamService (obtained with NIMClient.getService): only the
 * members used by the app and by the UIKit stand-in. "Block" methods answer synchronously.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    /** Accepts an invitation from inviter to join team teamId. */
    InvocationFuture<Void> acceptInvite(String teamId, String inviter);

    /** Asks to join team tid (postscript: the request text). */
    InvocationFuture<Team> applyJoinTeam(String tid, String postscript);

    /** Teams the account belongs to. */
    InvocationFuture<List<Team>> queryTeamList();

    List<Team> queryTeamListBlock();

    InvocationFuture<Team> queryTeam(String tid);

    /** The team, or null when the account is not in it. */
    Team queryTeamBlock(String tid);

    InvocationFuture<List<TeamMember>> queryMemberList(String tid);

    /** The member, or null. */
    TeamMember queryTeamMemberBlock(String tid, String account);

    int queryTeamCountByTypeBlock(TeamTypeEnum type);

    InvocationFuture<Void> quitTeam(String tid);

    /** Sets the account's own nickname inside team tid. */
    InvocationFuture<Void> updateMyTeamNick(String tid, String nick);
}

/*
 * Stand-in for the NetEase NIM SDK's TeamServiceObserver (obtained with NIMClient.getService):
 * registers (register = true) or removes (false) team observers.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamServiceObserver {
    /** Teams joined or changed. */
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    /** A team left, dismissed or kicked from. */
    void observeTeamRemove(Observer<Team> observer, boolean register);

    /** Members added or changed (e.g. a new team nickname). */
    void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register);

    /** Members that left. */
    void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register);
}

/*
 * Stand-in for the NIM UIKit's TeamChangedObservable: passes the SDK's team and member
 * notifications on to the UI observers registered here.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public TeamChangedObservable() {
        TeamServiceObserver service = NIMClient.getService(TeamServiceObserver.class);
        service.observeTeamUpdate(new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
                for (TeamDataChangedObserver o : teamObservers) {
                    o.onUpdateTeams(teams);
                }
            }
        }, true);
        service.observeTeamRemove(new Observer<Team>() {
            @Override
            public void onEvent(Team team) {
                for (TeamDataChangedObserver o : teamObservers) {
                    o.onRemoveTeam(team);
                }
            }
        }, true);
        service.observeMemberUpdate(new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> members) {
                for (TeamMemberDataChangedObserver o : memberObservers) {
                    o.onUpdateTeamMember(members);
                }
            }
        }, true);
        service.observeMemberRemove(new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> members) {
                for (TeamMemberDataChangedObserver o : memberObservers) {
                    o.onRemoveTeamMember(members);
                }
            }
        }, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        toggle(teamObservers, o, register);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        toggle(memberObservers, o, register);
    }

    static <T> void toggle(List<T> list, T o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!list.contains(o)) {
                list.add(o);
            }
        } else {
            list.remove(o);
        }
    }
}

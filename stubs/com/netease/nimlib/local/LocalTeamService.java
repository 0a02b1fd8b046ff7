/*
 * Part of the local NIM stand-in (no NetEase server): TeamService and TeamServiceObserver kept in
 * memory. Accepting an invitation or applying to a team records it as joined, with the name and
 * extension (group_type, class_type) of its class row in the server stand-in's ImPaths.CLASSES; a
 * number no class has is refused. Quitting removes it. Observers hear every change made here.
 */
package com.netease.nimlib.local;

import com.dalmetro.stubserver.ImPaths;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalTeamService implements TeamService, TeamServiceObserver {

    /** Joined teams by id, in joining order. */
    private final Map<String, LocalTeam> teams = new LinkedHashMap<>();
    /** Members by team id. */
    private final Map<String, List<TeamMember>> members = new LinkedHashMap<>();

    private final List<Observer<List<Team>>> updateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Team>> removeObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMember>>> memberUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMember>>> memberRemoveObservers = new CopyOnWriteArrayList<>();

    @Override
    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        // Here the inviter is recorded as the team's creator (see join), whereas a real team's
        // creator is whoever created it.
        return join(teamId, inviter) == null ? LocalFuture.<Void>failed(ResponseCode.RES_ENONEXIST) : LocalFuture.<Void>success(null);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        // The postscript is ignored and the team is joined at once, with no approval step, whereas
        // the NIM SDK sends the postscript with the join application.
        Team team = join(tid, null);
        return team == null ? LocalFuture.<Team>failed(ResponseCode.RES_ENONEXIST) : LocalFuture.success(team);
    }

    /** Ids of the teams joined so far. */
    public synchronized Set<String> getJoinedTeamIds() {
        return new LinkedHashSet<>(teams.keySet());
    }

    /**
     * Stores (or replaces) a team the account belongs to, as the server would report it, with its
     * member accounts; the account itself is always a member.
     */
    public void saveTeam(LocalTeam team, List<String> memberAccounts) {
        synchronized (this) {
            List<TeamMember> list = new ArrayList<>();
            Set<String> accounts = new LinkedHashSet<>(memberAccounts);
            if (LocalAuthService.currentAccount() != null) {
                accounts.add(LocalAuthService.currentAccount());
            }
            List<TeamMember> old = members.get(team.getId());
            for (String account : accounts) {
                String nick = null;
                if (old != null) {
                    for (TeamMember member : old) {
                        if (account.equals(member.getAccount())) {
                            nick = member.getTeamNick();
                        }
                    }
                }
                list.add(new LocalTeamMember(team.getId(), account, nick));
            }
            team.memberCount = list.size();
            teams.put(team.getId(), team);
            members.put(team.getId(), list);
        }
        notifyUpdate(team);
    }

    private Team join(String tid, String inviter) {
        LocalTeam team;
        synchronized (this) {
            team = teams.get(tid);
        }
        for (String[] row : ImPaths.CLASSES) {
            if (team == null && row[0].equals(tid)) {
                // Every team joined here is Advanced and has no icon, whatever its class row says,
                // while teams from the NIM SDK can also be Normal.
                team = new LocalTeam(tid, row[4], null, inviter, TeamTypeEnum.Advanced,
                        "{\"group_type\":\"" + row[1] + "\",\"class_type\":\"" + row[2] + "\"}");
            }
        }
        if (team == null) {
            return null;
        }
        List<String> accounts = new ArrayList<>();
        if (inviter != null) {
            accounts.add(inviter);
        }
        // On a join, the member list holds only the inviter (if any) and the signed-in account, so
        // memberCount is 1 or 2 until saveTeam hands in the full roster.
        saveTeam(team, accounts);
        return team;
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return LocalFuture.success(queryTeamListBlock());
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        return new ArrayList<Team>(teams.values());
    }

    @Override
    public InvocationFuture<Team> queryTeam(String tid) {
        Team team = queryTeamBlock(tid);
        return team == null ? LocalFuture.<Team>failed(ResponseCode.RES_ENONEXIST) : LocalFuture.success(team);
    }

    @Override
    public synchronized Team queryTeamBlock(String tid) {
        return teams.get(tid);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        List<TeamMember> list = members.get(tid);
        if (list == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        return LocalFuture.<List<TeamMember>>success(new ArrayList<>(list));
    }

    @Override
    public synchronized TeamMember queryTeamMemberBlock(String tid, String account) {
        List<TeamMember> list = members.get(tid);
        if (list != null) {
            for (TeamMember member : list) {
                if (member.getAccount().equals(account)) {
                    return member;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        int count = 0;
        for (Team team : teams.values()) {
            if (team.getType() == type) {
                count++;
            }
        }
        return count;
    }

    @Override
    public InvocationFuture<Void> quitTeam(String tid) {
        Team removed;
        synchronized (this) {
            removed = teams.remove(tid);
            members.remove(tid);
        }
        if (removed == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        for (Observer<Team> observer : removeObservers) {
            observer.onEvent(removed);
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> updateMyTeamNick(String tid, String nick) {
        TeamMember me = queryTeamMemberBlock(tid, LocalAuthService.currentAccount());
        if (me == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        ((LocalTeamMember) me).teamNick = nick;
        List<TeamMember> changed = Collections.singletonList(me);
        for (Observer<List<TeamMember>> observer : memberUpdateObservers) {
            observer.onEvent(changed);
        }
        return LocalFuture.success(null);
    }

    /** Forgets every team (used when the account signs out). */
    public synchronized void clear() {
        teams.clear();
        members.clear();
    }

    private void notifyUpdate(Team team) {
        List<Team> changed = Collections.singletonList(team);
        for (Observer<List<Team>> observer : updateObservers) {
            observer.onEvent(changed);
        }
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        toggle(updateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        toggle(removeObservers, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        toggle(memberUpdateObservers, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        toggle(memberRemoveObservers, observer, register);
    }

    static <T> void toggle(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }
}

/*
 * Part of the local NIM stand-in (no NetEase server): a TeamMember kept in memory.
 */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.team.model.TeamMember;

public class LocalTeamMember implements TeamMember {
    private final String tid;
    private final String account;
    String teamNick;

    public LocalTeamMember(String tid, String account, String teamNick) {
        this.tid = tid;
        this.account = account;
        this.teamNick = teamNick;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }
}

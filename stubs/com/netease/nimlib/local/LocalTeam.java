/*
 * Part of the local NIM stand-in (no NetEase server): a Team kept in memory.
 */
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Holds team fields in memory; memberCount is package-visible and stays 0 unless code in this
 * package sets it.
 */
public class LocalTeam implements Team {
    private final String id;
    private String name;
    private String icon;
    private String creator;
    private TeamTypeEnum type;
    private String extServer;
    int memberCount;

    public LocalTeam(String id, String name, String icon, String creator, TeamTypeEnum type, String extServer) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.creator = creator;
        this.type = type;
        this.extServer = extServer;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public String getExtServer() {
        return extServer;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }
}

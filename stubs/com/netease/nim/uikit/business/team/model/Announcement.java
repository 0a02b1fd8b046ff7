/*
 * Stand-in for the NIM UIKit's Announcement: one team announcement (time in seconds).
 */
package com.netease.nim.uikit.business.team.model;

import java.io.Serializable;

public class Announcement implements Serializable {
    private final String id;
    private final String teamId;
    private final String title;
    private final String content;
    private final String creator;
    private final long time;

    public Announcement(String id, String teamId, String title, String content, String creator, long time) {
        this.id = id;
        this.teamId = teamId;
        this.title = title;
        this.content = content;
        this.creator = creator;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreator() {
        return creator;
    }

    public long getTime() {
        return time;
    }
}

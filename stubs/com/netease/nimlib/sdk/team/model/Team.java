/*
 * Stand-in for the NetEase NIM SDK's Team: one team (group chat) the account belongs to.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    /** Avatar url, or null. */
    String getIcon();

    /** Account that created the team. */
    String getCreator();

    TeamTypeEnum getType();

    /** Extension text set by the app's server (JSON in practice). */
    String getExtServer();

    int getMemberCount();
}

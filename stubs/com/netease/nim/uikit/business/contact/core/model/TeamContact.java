/*
 * Stand-in for the NIM UIKit's TeamContact: a team as a contact; shown by its name, or its id
 * when it has none.
 */
package com.netease.nim.uikit.business.contact.core.model;

import android.text.TextUtils;

import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamContact implements IContact {
    private final Team team;

    public TeamContact(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public String getContactId() {
        return team.getId();
    }

    @Override
    public int getContactType() {
        return ItemTypes.TEAM;
    }

    @Override
    public String getDisplayName() {
        return TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName();
    }
}

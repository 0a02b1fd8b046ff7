/*
 * Stand-in for the NIM UIKit's ContactDataProvider: loads the contacts of the given kinds
 * (ItemTypes.TEAMS.*) from the SDK. Friend lists are not loaded: the local SDK keeps no friend
 * cards to show.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.model.TeamContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class ContactDataProvider {
    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    /** Items whose display name contains query (all items for an empty query). */
    public List<AbsContactItem> provide(String query) {
        List<AbsContactItem> items = new ArrayList<>();
        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        for (int type : itemTypes) {
            TeamTypeEnum teamType;
            if (type == ItemTypes.TEAMS.ADVANCED_TEAM) {
                teamType = TeamTypeEnum.Advanced;
            } else if (type == ItemTypes.TEAMS.NORMAL_TEAM) {
                teamType = TeamTypeEnum.Normal;
            } else {
                continue;
            }
            for (Team team : teams) {
                if (team.getType() != teamType) {
                    continue;
                }
                TeamContact contact = new TeamContact(team);
                if (query == null || query.isEmpty() || contact.getDisplayName().contains(query)) {
                    items.add(new ContactItem(contact, ItemTypes.TEAM));
                }
            }
        }
        return items;
    }
}

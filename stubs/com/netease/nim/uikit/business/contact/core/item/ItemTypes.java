/*
 * Stand-in for the NIM UIKit's ItemTypes: row types of contact lists and what a data provider
 * loads (values as the app's code uses them: -1 label, 2 team row, 131074 advanced teams).
 */
package com.netease.nim.uikit.business.contact.core.item;

public interface ItemTypes {
    int LABEL = -1;
    int FRIEND = 1;
    int TEAM = 2;

    interface TEAMS {
        int NORMAL_TEAM = 131073;
        int ADVANCED_TEAM = 131074;
    }
}

package com.dalmetro.user.libdev.bean;

import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: title, selected / unselected icon (0 = no icon),
 * plus a free tag the caller may attach (may be empty or null).
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;
    public String tag;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon, String tag) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.tag = tag;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}

/*
 * Data for one tab: its title and the resource ids of its selected and unselected icons.
 */
package com.dalmetro.user.opsrc.tablayout.listener;

/**
 * 一个标签的数据：标题与选中/未选中图标（图标为 0 表示不显示图标）。
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

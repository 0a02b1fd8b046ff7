/*
 * A mutable unread counter tagged with a fixed id; ReminderManager updates it and passes it to
 * callbacks.
 */
package com.dalmetro.user.libdev.ui.nim.reminder;

/**
 * 一个角标的未读数（id 区分单聊消息和应用消息）。
 */
public class ReminderItem {
    private final int id;
    private int unread;

    public ReminderItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}

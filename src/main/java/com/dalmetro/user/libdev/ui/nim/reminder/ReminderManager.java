/*
 * A process-wide singleton that stores the one-to-one session unread count in a single
 * ReminderItem. Every update pushes that item to each registered callback.
 */
package com.dalmetro.user.libdev.ui.nim.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读数提醒：更新单聊消息的未读数，并通知注册的回调刷新角标。
 */
public class ReminderManager {
    public static final int ID_SESSION_UNREAD = 0;

    private static final ReminderManager INSTANCE = new ReminderManager();

    /**
     * Every callback receives this same instance, so a callback that keeps a reference sees later
     * counts.
     */
    private final ReminderItem sessionItem = new ReminderItem(ID_SESSION_UNREAD);
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public interface UnreadNumChangedCallback {
        void onNimUnreadNumChanged(ReminderItem item);

        void onAppUnreadNumChanged(ReminderItem item);
    }

    public void updateP2PSessionUnreadNum(int unreadNum) {
        sessionItem.setUnread(unreadNum);
        // Iterates over a copy, so a callback may register or unregister during dispatch without
        // causing a ConcurrentModificationException.
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onNimUnreadNumChanged(sessionItem);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        // Ignores a callback that is already registered, so it is notified only once per update.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }
}

/*
 * Holds the logged-in IM account and a lazily built default status-bar notification config in
 * static fields shared by the whole process.
 */
package com.dalmetro.user.libdev.ui.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信会话缓存：当前 IM 帐号和默认的状态栏通知配置。
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * 默认通知配置：响铃、振动、绿色呼吸灯；点击通知打开的页面不指定（即应用的启动页）。
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // The config is built on the first request, and later calls return the same object, so
        // changes callers make to it persist.
        if (notificationConfig == null) {
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.ring = true;
            config.vibrate = true;
            config.ledARGB = 0xFF00FF00;
            // The LED stays on for 1000 ms and off for 1500 ms in each blink cycle.
            config.ledOnMs = 1000;
            config.ledOffMs = 1500;
            notificationConfig = config;
        }
        return notificationConfig;
    }

    /**
     * 退出登录时清除帐号。
     */
    public static void clear() {
        account = null;
    }
}

/*
 * Reads and writes the message-alert switch and a status-bar notification config in a private
 * SharedPreferences file, reached through NIMClient's context. setStatusConfig flattens the
 * config's fields into one JSON string stored under a single key. getStatusConfig rebuilds a new
 * config from that string, so both methods must use the same field keys.
 */
package com.dalmetro.user.libdev.ui.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信消息提醒的本地设置（开关和状态栏通知配置），保存在 SharedPreferences。
 */
public class ImUserPreferences {
    private static final String PREFS_NAME = "im_user_preferences";
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true, so alerts count as on until a value is stored.
        return getPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 保存过的通知配置；没有保存过（或读不出来）时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = JSONObject.parseObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // fastjson's getBooleanValue and getIntValue return false and 0 for absent keys, so a
            // field missing from the saved JSON reads back as that default.
            config.ring = object.getBooleanValue("ring");
            config.vibrate = object.getBooleanValue("vibrate");
            config.hideContent = object.getBooleanValue("hideContent");
            config.ledARGB = object.getIntValue("ledargb");
            config.ledOnMs = object.getIntValue("ledonms");
            config.ledOffMs = object.getIntValue("ledoffms");
            config.notificationSmallIconId = object.getIntValue("notificationSmallIconId");
            String entrance = object.getString("notificationEntrance");
            if (entrance != null) {
                // Loads the stored class name by reflection. If that class cannot be found, the
                // exception is caught below and the whole config reads as null.
                config.notificationEntrance = (Class<? extends android.app.Activity>) Class.forName(entrance);
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * config must be non-null, because its fields are read directly.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        object.put("ring", config.ring);
        object.put("vibrate", config.vibrate);
        object.put("hideContent", config.hideContent);
        object.put("ledargb", config.ledARGB);
        object.put("ledonms", config.ledOnMs);
        object.put("ledoffms", config.ledOffMs);
        object.put("notificationSmallIconId", config.notificationSmallIconId);
        // Writes the entrance key only when it is set, which matches the null check on read.
        if (config.notificationEntrance != null) {
            object.put("notificationEntrance", config.notificationEntrance.getName());
        }
        // apply writes to disk asynchronously, but getStatusConfig sees the new value immediately.
        getPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, object.toJSONString()).apply();
    }

    private static SharedPreferences getPreferences() {
        return NIMClient.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

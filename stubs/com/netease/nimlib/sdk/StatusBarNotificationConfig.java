/*
 * Stand-in for the NetEase NIM SDK's StatusBarNotificationConfig: how new-message notifications
 * look and sound (handed to NIMClient.updateStatusBarNotificationConfig).
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    /** Play the notification sound. */
    public boolean ring = true;
    /** Vibrate. */
    public boolean vibrate = true;
    /** Show only "you have a new message" instead of the text. */
    public boolean hideContent = false;
    /** LED colour (ARGB) and on/off times in ms. */
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    /** Screen opened when the notification is tapped. */
    public Class<? extends Activity> notificationEntrance;
    /** Small icon resource, 0 for the app icon. */
    public int notificationSmallIconId;
}

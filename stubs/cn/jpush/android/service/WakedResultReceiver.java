/*
 * Stand-in for JPush's WakedResultReceiver: the receiver JPush notifies when another app woke this
 * one. No JPush service runs here, so nothing sends it a broadcast.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No JPush service: there is no wake-up result to handle.
    }
}

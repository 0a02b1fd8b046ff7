package com.core.libcommon.utils;

import android.content.Intent;
import android.provider.Settings;

/**
 * Intents into the system.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the system settings screen in a new task.
     */
    public static void jumpSetting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }
}

/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): SDK start-up. No Umeng server here: the
 * settings are kept locally.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sLogEnabled;
    private static boolean sInit;
    private static String sAppKey;
    private static String sChannel;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sInit = true;
    }
}

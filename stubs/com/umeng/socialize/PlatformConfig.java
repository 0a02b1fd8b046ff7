/*
 * Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): the app id and secret for each
 * share platform, kept locally.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static String getWeixinAppId() {
        return sWeixinAppId;
    }
}

package com.dalmetro.user.libdev.constant;

/**
 * Stores the base URLs. Set them before OpenApiUserUrls loads, since its constants copy them once.
 */
public class UserURLs {

    private static String sUrl = "";
    private static String sWebUrl = "";

    public static void setUrl(String url) {
        sUrl = url;
    }

    public static String getUrl() {
        return sUrl;
    }

    public static void setWebUrl(String url) {
        sWebUrl = url;
    }

    public static String getWebUrl() {
        return sWebUrl;
    }


}

package com.dalmetro.user.libdev.constant;

/**
 * Stores the base URLs. Set them before OpenApiUserUrls loads, since its constants copy them once.
 * The system property app.server, when set, replaces both.
 */
public class UserURLs {

    private static String sUrl = "";
    private static String sWebUrl = "";

    public static void setUrl(String url) {
        sUrl = System.getProperty("app.server", url);
    }

    public static String getUrl() {
        return sUrl;
    }

    public static void setWebUrl(String url) {
        sWebUrl = System.getProperty("app.server", url);
    }

    public static String getWebUrl() {
        return sWebUrl;
    }


}

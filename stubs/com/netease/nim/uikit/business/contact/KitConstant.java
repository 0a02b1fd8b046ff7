/*
 * Stand-in for KitConstant of the app's forked NIM UIKit (com.netease.nim.uikit): process-wide
 * settings the app hands to the chat UI. Written from the callers.
 */
package com.netease.nim.uikit.business.contact;

public class KitConstant {

    /** Whether team settings offer muting the team's messages; the kampong module turns it off. */
    public static boolean SHOW_MODIFICATION = true;

    /** Which app hosts the UI, e.g. "client". */
    private static String sAppTag;
    /** Own nickname shown in chats. */
    private static String sMyNick;
    /** Quick-reply list as JSON text ({data:[{message_id,message_content,sort}]}). */
    private static Object sObject;

    public static void setAppTAG(String appTag) {
        sAppTag = appTag;
    }

    public static void setMyNick(String myNick) {
        sMyNick = myNick;
    }

    public static void setObject(Object object) {
        sObject = object;
    }

    public static Object getObject() {
        return sObject;
    }
}

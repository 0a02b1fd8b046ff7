/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api): the start-up and alias calls the app
 * makes, and the names of the broadcasts in which JPush hands a push to the app. There is no JPush
 * service here: calls are recorded locally, and a push arrives only as such a broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebugMode;
    private static boolean sInited;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sInited = true;
    }

    /** Binds alias to this device; sequence identifies the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /**
     * Binds alias and tags to this device and reports the outcome (0 = success) to callback.
     * A null tags set leaves the tags as they are.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        sAlias = alias;
        if (tags != null) {
            sTags = new LinkedHashSet<>(tags);
        }
        if (callback != null) {
            callback.gotResult(0, sAlias, sTags);
        }
    }
}

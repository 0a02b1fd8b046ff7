/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api): the start-up and alias calls the app
 * makes. There is no JPush service here: calls are recorded locally and no push ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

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

/*
 * Stand-in for JPush's TagAliasCallback: outcome of setAliasAndTags (responseCode 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

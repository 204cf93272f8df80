/*
 * Stand-in for the JPush SDK's TagAliasCallback: the answer to JPushInterface.setAliasAndTags
 * (code 0 would mean done; the stand-in never reaches a push server, so it answers a failure).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

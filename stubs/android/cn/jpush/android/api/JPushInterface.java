package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush Android client, which no package registry serves and whose push service
 * can't be had here: it keeps the alias and tags it is given, so the app's calls can be seen.
 */
public class JPushInterface {

    public static volatile String alias;
    public static volatile Set<String> tags = new LinkedHashSet<String>();

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new LinkedHashSet<String>(newTags);
    }
}

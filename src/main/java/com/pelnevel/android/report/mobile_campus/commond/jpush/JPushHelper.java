package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Passes the push alias and tags of the logged-in user to JPush.
 */
public class JPushHelper {

    /**
     * JPush answers each call under the sequence number it was given; one counter serves both.
     */
    private static int sequence;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ++sequence, alias);
    }

    public static void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context, ++sequence, tags);
    }
}

/*
 * Serializes any object to JSON with one shared Gson instance; a null object gives the text null.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

public class UrlUtil {

    /**
     * True for an http(s) URL.
     */
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)^https?://\\S+$");
    }
}

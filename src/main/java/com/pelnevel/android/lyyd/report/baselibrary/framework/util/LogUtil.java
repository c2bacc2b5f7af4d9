package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/**
 * Logcat output tagged with the caller's class name.
 */
public class LogUtil {

    public static void error(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void info(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void debug(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    /**
     * Reports an anomaly by its number.
     */
    public static void report(int code, String msg) {
        Log.w("report", code + ": " + msg);
    }
}

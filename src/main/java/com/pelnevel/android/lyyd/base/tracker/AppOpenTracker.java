/*
 * Records each app open as one info log line; nothing else is kept.
 */
package com.pelnevel.android.lyyd.base.tracker;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * Notes each app the user opens.
 */
public enum AppOpenTracker {
    INSTANCE;

    public void track(String appId, String extra) {
        // A null id or extra is logged as "null".
        LogUtil.info(AppOpenTracker.class, "open app " + appId + " " + extra);
    }
}

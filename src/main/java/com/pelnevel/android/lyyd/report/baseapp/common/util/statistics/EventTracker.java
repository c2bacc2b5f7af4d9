package com.pelnevel.android.lyyd.report.baseapp.common.util.statistics;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * Counts user events. No statistics service is part of this program, so events go to the log.
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        onEvent(eventId);
    }

    public static void onEvent(String eventId) {
        LogUtil.info(EventTracker.class, "event " + eventId);
    }
}

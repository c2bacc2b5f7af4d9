package com.pelnevel.android.lyyd.schedule.util;

/**
 * Time texts of schedule rows.
 */
public class ScheduleTimeUtil {

    /**
     * "2019-05-06 09:30:00" and "2019-05-06 11:00:00" give "09:30-11:00"; a blank end gives the
     * start alone, a blank start "".
     */
    public static String formatTimeRange(String start, String end) {
        String startTime = timeOf(start);
        String endTime = timeOf(end);
        if (startTime.isEmpty()) {
            return "";
        }
        return endTime.isEmpty() ? startTime : startTime + "-" + endTime;
    }

    /** The HH:mm of a "[date ]HH:mm[:ss]" text; other texts as they are. */
    private static String timeOf(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        t = t.substring(t.lastIndexOf(' ') + 1);
        return t.length() > 5 && t.charAt(2) == ':' && t.charAt(5) == ':' ? t.substring(0, 5) : t;
    }
}

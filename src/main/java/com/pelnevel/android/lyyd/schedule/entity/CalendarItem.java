package com.pelnevel.android.lyyd.schedule.entity;

import java.util.Date;

/**
 * One day of the week strip.
 */
public class CalendarItem {
    public Date date;
    public boolean isToday;

    public CalendarItem(Date date, boolean isToday) {
        this.date = date;
        this.isToday = isToday;
    }
}

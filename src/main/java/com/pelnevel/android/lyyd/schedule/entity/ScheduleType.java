package com.pelnevel.android.lyyd.schedule.entity;

/**
 * Schedule kinds, by the TASK_TYPE value the server sends.
 */
public enum ScheduleType {
    MY_MEETING("1"), WEEK_PLAN("2"), MY_ACTIVITY("3"), CUSTOM_SCHEDULE("4"), COURSE("5"), CUSTOM_COURSE("6");

    private final String type;

    ScheduleType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

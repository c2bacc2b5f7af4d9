package com.pelnevel.android.lyyd.meeting.entity;

/**
 * Reply of canCreateMeeting: {"flag": true|false}.
 */
public class CanCreateMeeting {
    public boolean flag;
}

package com.pelnevel.android.lyyd.meeting.entity;

/**
 * Meeting data; only the attachment entry is used here.
 */
public class MeetingObj {

    public static class ATTACHMENTLISTBean {
        public String FILENAME;
        public String DOWNLOAD_URL;
    }
}

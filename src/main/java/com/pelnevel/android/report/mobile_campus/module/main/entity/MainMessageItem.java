package com.pelnevel.android.report.mobile_campus.module.main.entity;

/**
 * Items of the main page's message list.
 */
public class MainMessageItem {

    /**
     * One schedule entry. TASK_TYPE is a ScheduleType value; courses use KCMC/SKDD, custom
     * schedules LOCATE and SCHEDULE_COLOR, the others ADDRESS. Times are KSSJ to JSSJ.
     */
    public static class DataScheduleBean {
        public String TASK_TYPE;
        public String TITLE;
        public String KSSJ;
        public String JSSJ;
        public String ADDRESS;
        public String LOCATE;
        public String SCHEDULE_COLOR;
        public String KCMC;
        public String SKDD;
    }
}

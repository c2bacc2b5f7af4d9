package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

public class NetConstants {

    /** First path segment of the school server's services. */
    public static final String BASE_URL = "mobileapi";

    public static final String ROOT_PATH = "mobileapi";
}

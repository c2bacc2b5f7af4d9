package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

public class AppConstant {

    /** Action of the implicit intent that opens an app: ACTION_PREFIX + its id. */
    public static final String ACTION_PREFIX = "com.pelnevel.android.action.";

    /** When true, the school circle talks to the platform server. */
    public static boolean usePlatformServer = false;
}

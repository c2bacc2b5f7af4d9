package com.pelnevel.android.lyyd.base.route;

/**
 * Routes are activity class names; one with no screen in this program shows a toast when opened.
 */
public final class Routes {

    public static final String HOME = "com.pelnevel.android.report.mobile_campus.module.main.view.MobileCampusHomeActivity";
    public static final String LOGIN = "com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity";
    public static final String SSO_FAILED = LOGIN;
    public static final String WEB_PAGE = "com.pelnevel.android.report.mobile_campus.module.web.WebPageActivity";
    public static final String DEVICE_VERIFY = "com.pelnevel.android.report.mobile_campus.module.my.view.DeviceVerifyActivity";
    public static final String BIND_PHONE = "com.pelnevel.android.report.mobile_campus.module.my.view.BindPhoneActivity";

    private Routes() {
    }
}

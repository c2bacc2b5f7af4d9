/*
 * Supplies the base address that URL builders put before each path. BaseUrlConfig.join picks
 * getLianyiAddress or getSchoolAddress by ServerType, and both give the same string.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;

/**
 * Server addresses, without a trailing slash. This program talks to one server, so every getter
 * returns the `server_url` setting.
 */
public class ServerAddress {

    private static String serverUrl() {
        // Read from resources on every call through the application instance, so the application
        // must exist before any getter is used; nothing is cached.
        return BaseApplication.getApplication().getString(R.string.server_url);
    }

    public static String getSchoolAddress() {
        return serverUrl();
    }

    public static String getSchoolServerUrl() {
        return serverUrl();
    }

    public static String getLianyiAddress() {
        return serverUrl();
    }

    public static String getPlatformServerUrl() {
        return serverUrl();
    }

    public static String getDefaultServerUrl() {
        return serverUrl();
    }

    public static String getDefaultBaseUrl() {
        return serverUrl();
    }

    public static String getDefaultImageBaseUrl() {
        return serverUrl();
    }
}

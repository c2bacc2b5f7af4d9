package com.pelnevel.android.lyyd.social.social;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.url.UrlBuilder;

/**
 * Settings of the school circle, set by the app before it opens the circle.
 */
public class SocialConfig {
    public static String schoolId;
    private static UrlBuilder urlBuilder;

    public static void setUrlBuilder(UrlBuilder builder) {
        urlBuilder = builder;
    }

    public static UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }
}

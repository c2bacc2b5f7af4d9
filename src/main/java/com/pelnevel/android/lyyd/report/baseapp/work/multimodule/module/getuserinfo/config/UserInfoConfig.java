package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.config;

/**
 * Settings of the user-info module, set by the app before the module is opened.
 */
public class UserInfoConfig {

    public static String baseUrl;

    private static UrlProvider urlProvider;

    public static void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    public static UrlProvider getUrlProvider() {
        return urlProvider;
    }

    /** Gives the profile URL for a module version. */
    public interface UrlProvider {
        String getUrl(String curVersion);
    }
}

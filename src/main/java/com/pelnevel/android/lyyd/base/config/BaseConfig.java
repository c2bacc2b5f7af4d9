package com.pelnevel.android.lyyd.base.config;

import com.pelnevel.android.lyyd.base.route.Routes;

public class BaseConfig {

    /** The page that web and embedded web apps open in. */
    public static String launchConfig = Routes.WEB_PAGE;
}

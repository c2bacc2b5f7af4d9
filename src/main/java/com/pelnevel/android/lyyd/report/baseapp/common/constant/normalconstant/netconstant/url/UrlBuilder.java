package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.url;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Builds a module's request URL from its sections; set by the app on modules that need another
 * server layout.
 */
public interface UrlBuilder {
    String buildUrl(ServerType serverType, String portSection, String moduleSection,
                    String subModuleSection, String methodSection);
}

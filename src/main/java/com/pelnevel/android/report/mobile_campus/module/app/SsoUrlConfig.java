/*
 * Gives BaseUrlConfig the path parts NetConstants.BASE_URL, "open" and "appsso". buildSchoolUrl
 * passes a relative path to the inherited buildUrl with the SCHOOL server type, so the result is
 * built against the school server.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class SsoUrlConfig extends BaseUrlConfig {

    @Override
    public String getService() {
        return NetConstants.BASE_URL;
    }

    @Override
    public String getScope() {
        return "open";
    }

    @Override
    public String getController() {
        return "appsso";
    }

    public String buildSchoolUrl(String fullUrl) {
        return super.buildUrl(ServerType.SCHOOL, fullUrl);
    }
}

/*
 * Supplies the service, scope and controller path parts (NetConstants.BASE_URL, "api" and "app")
 * that BaseUrlConfig reads, and buildSchoolUrl passes a relative path to the inherited buildUrl
 * with the SCHOOL server type.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class ApiUrlConfig extends BaseUrlConfig {

    @Override
    public String getService() {
        return NetConstants.BASE_URL;
    }

    @Override
    public String getScope() {
        return "api";
    }

    @Override
    public String getController() {
        return "app";
    }

    public String buildSchoolUrl(String fullUrl) {
        return super.buildUrl(ServerType.SCHOOL, fullUrl);
    }
}

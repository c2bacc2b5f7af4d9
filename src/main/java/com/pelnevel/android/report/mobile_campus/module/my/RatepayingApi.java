/*
 * Describes the ratepaying endpoint to BaseApiUrl. The root path comes from
 * NetConstants.ROOT_PATH, the module is "api" and the action is "ratepaying".
 */
package com.pelnevel.android.report.mobile_campus.module.my;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseApiUrl;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class RatepayingApi extends BaseApiUrl {
    @Override
    public String getRootPath() {
        return NetConstants.ROOT_PATH;
    }

    @Override
    public String getModuleName() {
        return "api";
    }

    @Override
    public String getActionName() {
        return "ratepaying";
    }

    /**
     * Callers pass only the content; every call uses the school server type.
     */
    public String buildUrl(String content) {
        return super.buildUrl(ServerType.SCHOOL, content);
    }
}

/*
 * Builds addresses for the endpoint that records app usage. buildSchoolUrl defers to the inherited
 * buildUrl. buildClickUrl assembles the address itself from the school server address, the service
 * and scope parts, and a controller and method the caller gives, so getController is not used on
 * that path.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerAddress;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * 记录app应用使用信息的接口
 */
public class ClickInfoUrlConfig extends BaseUrlConfig {

    /**
     * Method name for the click endpoint. This class never reads it, so callers pass it to
     * buildClickUrl themselves.
     */
    public static String clickInfoMethod = "sendAppClickInfo";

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

    /**
     * 拼接地址：服务器地址/getService()/getScope()/controller/method
     */
    public String buildClickUrl(String controller, String method) {

        // The target is fixed to SCHOOL, so the switch always starts the address with
        // ServerAddress.getSchoolAddress().
        ServerType aimServerType = ServerType.SCHOOL;
        StringBuilder builder = new StringBuilder();

        switch (aimServerType) {
            case SCHOOL:
                builder.append(ServerAddress.getSchoolAddress());
                break;
            case LIANYI:
                builder.append(ServerAddress.getLianyiAddress());
                break;
            default:
                return "";
        }

        if (!TextUtils.isEmpty(getService())) {
            builder.append('/');
            builder.append(getService());
        }

        if (!TextUtils.isEmpty(getScope())) {
            builder.append('/');
            builder.append(getScope());
        }

        // Each empty part is skipped along with its slash. For example, buildClickUrl("app",
        // "sendAppClickInfo") gives the school address + "/" + BASE_URL +
        // "/api/app/sendAppClickInfo" when BASE_URL is non-empty.
        if (!TextUtils.isEmpty(controller)) {
            builder.append('/');
            builder.append(controller);
        }

        if (!TextUtils.isEmpty(method)) {
            builder.append('/');
            builder.append(method);
        }
        return builder.toString();
    }
}

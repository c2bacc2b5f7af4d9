package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * URL of an API: address of the server type + "/rootPath/module/action/content", each empty part
 * skipped with its slash.
 */
public abstract class BaseApiUrl {

    public abstract String getRootPath();

    public abstract String getModuleName();

    public abstract String getActionName();

    public String buildUrl(ServerType serverType, String content) {
        return BaseUrlConfig.join(serverType, getRootPath(), getModuleName(), getActionName(), content);
    }
}

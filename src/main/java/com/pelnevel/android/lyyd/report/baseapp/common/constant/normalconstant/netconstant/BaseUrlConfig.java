package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import android.text.TextUtils;

/**
 * URL of a service: address of the server type + "/service/scope/controller/fullUrl", each empty
 * part skipped with its slash.
 */
public abstract class BaseUrlConfig {

    public abstract String getService();

    public abstract String getScope();

    public abstract String getController();

    public String buildUrl(ServerType serverType, String fullUrl) {
        return join(serverType, getService(), getScope(), getController(), fullUrl);
    }

    /** Shared with BaseApiUrl: the address of the type, then each non-empty part after a '/'. */
    static String join(ServerType serverType, String... parts) {
        StringBuilder builder = new StringBuilder(serverType == ServerType.LIANYI
                ? ServerAddress.getLianyiAddress() : ServerAddress.getSchoolAddress());
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append('/').append(part);
            }
        }
        return builder.toString();
    }
}

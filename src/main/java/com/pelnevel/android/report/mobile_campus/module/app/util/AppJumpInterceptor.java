/*
 * Holds one replaceable listener for the whole process in an enum singleton; AppLauncher reads it
 * before each jump and drops the jump when shouldIntercept returns true.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public enum AppJumpInterceptor {
    INSTANCE;

    private OnInterceptorListener onInterceptorListener;

    public OnInterceptorListener getOnInterceptorListener() {
        return onInterceptorListener;
    }

    public void setOnInterceptorListener(OnInterceptorListener onInterceptorListener) {
        this.onInterceptorListener = onInterceptorListener;
    }

    public interface OnInterceptorListener {

        boolean shouldIntercept(YDAPPInfo.DATABean databean);
    }

}

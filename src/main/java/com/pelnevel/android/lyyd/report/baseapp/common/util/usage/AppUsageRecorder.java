package com.pelnevel.android.lyyd.report.baseapp.common.util.usage;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.module.app.ClickInfoUrlConfig;

import java.util.Map;

/**
 * Records taps on apps: on the server (recordClick) and as a local use count (recordUse).
 */
public class AppUsageRecorder {

    /** Sends yyid and the extra params to the click-info API; the outcome is only logged. */
    public static void recordClick(Context context, String yyid, Map<String, String> params) {
        ApiRequest request = new ApiRequest(new ClickInfoUrlConfig()
                .buildClickUrl("app", ClickInfoUrlConfig.clickInfoMethod)).param("yyid", yyid);
        if (params != null) {
            request.params.putAll(params);
        }
        RequestDispatcher.execute(request, new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String result, String message, String data, Object tag) {
                LogUtil.info(AppUsageRecorder.class, "click recorded");
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                LogUtil.error(AppUsageRecorder.class, "click not recorded: " + message);
            }
        });
    }

    /** Adds one to the use count of the app in the "app_usage" preferences. */
    public static void recordUse(String yyid) {
        SharedPreferences prefs = BasePreferenceStore.prefs("app_usage");
        prefs.edit().putInt(yyid, prefs.getInt(yyid, 0) + 1).apply();
    }
}

/*
 * Sends a scanned login code to the school's scanLogin endpoint. scan stores the callback, execute
 * builds and sends the request with the scanned text as the code parameter, and the last request
 * is kept so that cancel can stop it.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.ApiUrlConfig;

/**
 * Confirms a scanned login code for the current user.
 */
public class ScanLoginPresenter {

    private ResponseCallback<String> callback;
    private ApiRequest request;

    public ScanLoginPresenter scan(ResponseCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void execute(String result) {
        // Each call replaces the stored request, so cancel reaches only the most recent one.
        request = new ApiRequest(new ApiUrlConfig().buildSchoolUrl("scanLogin")).param("code", result);
        RequestDispatcher.execute(request, callback);
    }

    /**
     * Cancels the request last sent, if any.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}

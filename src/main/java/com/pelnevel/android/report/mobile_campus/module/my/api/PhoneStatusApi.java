/*
 * Queries the phone-binding status of a user. withCallback stores the reply handler and returns
 * this for chaining, and execute sends getPhoneStatus with the user id and user type plus that
 * handler.
 */
package com.pelnevel.android.report.mobile_campus.module.my.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.my.BindPhoneApi;

/**
 * Asks whether the user has a bound phone and whether binding is required (PhoneStatus).
 */
public class PhoneStatusApi {

    /**
     * Unset until withCallback runs; execute passes it on as it stands.
     */
    private ResponseCallback<?> callback;

    public PhoneStatusApi withCallback(ResponseCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    public void execute(String userId, String userType) {
        RequestDispatcher.execute(new ApiRequest(new BindPhoneApi().buildUrl("getPhoneStatus"))
                .param("userId", userId).param("userType", userType), callback);
    }
}

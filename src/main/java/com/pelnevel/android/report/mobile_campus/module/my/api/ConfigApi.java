/*
 * Requests one value of the open configuration by its key. withCallback stores the reply handler
 * and returns the same object for chaining, then execute sends the getConfig request with the key
 * and that handler.
 */
package com.pelnevel.android.report.mobile_campus.module.my.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.my.CommonOpenApi;

/**
 * Reads one value of the school's open configuration by its key.
 */
public class ConfigApi {

    /**
     * The wildcard type lets the caller choose the reply type through the callback it passes.
     */
    private ResponseCallback<?> callback;

    public ConfigApi withCallback(ResponseCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    public void execute(String key) {
        RequestDispatcher.execute(new ApiRequest(new CommonOpenApi().buildUrl("getConfig"))
                .param("key", key), callback);
    }
}

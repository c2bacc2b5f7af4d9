package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * A request held back until the random key exists.
 */
public class PendingRequest {

    public ApiRequest request;
    public ResponseCallback callback;

    public PendingRequest(ApiRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}

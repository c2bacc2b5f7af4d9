/*
 * Builds the two key requests against the school server address and hands them to
 * RequestDispatcher, which reports the outcome through the caller's callback. Both requests are
 * marked keyFree, in line with the RequestClient rule that neither waits for the random key.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.client;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerAddress;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;

/**
 * Key requests to the school server's /open/key service.
 */
public class DefaultRequestClient implements RequestClient {

    /**
     * The URL is school address + "/" + ROOT_PATH + "/open/key/" + method, so getPublicKey ends in
     * /open/key/getPublicKey; each call builds a new request.
     */
    private static ApiRequest keyRequest(String method) {
        ApiRequest request = new ApiRequest(ServerAddress.getSchoolAddress() + "/" + NetConstants.ROOT_PATH
                + "/open/key/" + method);
        request.keyFree = true;
        return request;
    }

    @Override
    public void fetchPublicKey(ResponseCallback<String> callback) {
        RequestDispatcher.execute(keyRequest("getPublicKey"), callback);
    }

    @Override
    public void submitRandomKey(String content, ResponseCallback<String> callback) {
        // The text goes out as the parameter named content; the reply's data is the encrypted
        // unique code.
        RequestDispatcher.execute(keyRequest("submitRandomKey").param("content", content), callback);
    }
}

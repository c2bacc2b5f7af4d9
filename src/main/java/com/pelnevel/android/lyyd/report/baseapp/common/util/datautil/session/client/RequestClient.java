package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.client;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;

/**
 * The two key requests of RandomKeyManager; neither waits for the random key.
 */
public interface RequestClient {

    /** data: the server's public key, Base64. */
    void fetchPublicKey(ResponseCallback<String> callback);

    /** data: the unique code, encrypted with the submitted key. */
    void submitRandomKey(String content, ResponseCallback<String> callback);
}

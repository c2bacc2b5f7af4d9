package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One POST request: its URL and form parameters, sent by RequestDispatcher.
 */
public class ApiRequest {

    public final String url;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** True only for the key requests, which are sent without waiting for the random key. */
    public boolean keyFree;
    /** Handed back to every callback. */
    public Object tag;
    private volatile boolean cancelled;

    public ApiRequest(String url) {
        this.url = url;
    }

    public ApiRequest param(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The result then comes back as onCancelled("cancelled", tag), then onFinish. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

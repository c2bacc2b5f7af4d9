package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

/**
 * Outcome of an SSO login that did not go home: code and the message to show.
 */
public interface SsoCallback {
    void onResult(int code, String msg);
}

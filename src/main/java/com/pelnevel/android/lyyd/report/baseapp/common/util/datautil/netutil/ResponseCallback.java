package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * Result of a request, always on the main thread: onStart, then one of onSuccess / onFailure /
 * onCancelled, then onFinish.
 */
public abstract class ResponseCallback<T> {

    /** Class the reply's "data" is parsed into (String keeps the text). */
    final Class<T> dataClass;

    public ResponseCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    /**
     * @param code    business code of the server, "0"
     * @param result  raw reply body
     * @param message the server's message
     * @param data    the reply's "data"
     */
    public abstract void onSuccess(String code, String result, String message, T data, Object tag);

    public void onStart(Object tag) {
    }

    /**
     * @param code    the server's code, or "-1" when no reply could be had
     * @param message text for the user
     * @param detail  reply body or error
     */
    public void onFailure(String code, String message, String detail, Object tag) {
    }

    public void onCancelled(String msg, Object tag) {
    }

    public void onFinish(Object tag) {
    }
}

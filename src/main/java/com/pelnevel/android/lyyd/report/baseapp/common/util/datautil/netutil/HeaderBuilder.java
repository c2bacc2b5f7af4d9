/*
 * Builds the base header map for requests, holding only the current user's token.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;

import java.util.HashMap;

public class HeaderBuilder {

    /** "Access-Token": the current user's token in plain text, "" when none. */
    public static HashMap<String, String> buildBaseHeaders() {
        // A new map on each call, so a caller may add headers without affecting other requests.
        HashMap<String, String> headers = new HashMap<String, String>();
        String token = SessionKeyStore.getCurrentUser().getToken();
        headers.put("Access-Token", token == null ? "" : token);
        return headers;
    }
}

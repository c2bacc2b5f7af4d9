package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;

public class LoginUtil {

    /** True when the current user has a token. */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(SessionKeyStore.getCurrentUser().getToken());
    }

    /** The current user's id, "" when none; keys per-user caches. */
    public static String getUserKey() {
        String userId = SessionKeyStore.getCurrentUser().getUserId();
        return userId == null ? "" : userId;
    }
}

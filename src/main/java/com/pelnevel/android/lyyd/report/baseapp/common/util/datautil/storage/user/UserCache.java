package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.user;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;

/**
 * The account last logged in with, kept across starts to prefill the login screen.
 */
public class UserCache extends BasePreferenceStore {

    private static final String NAME = "user";

    /** "" when none. */
    public static String getLastAccount() {
        return prefs(NAME).getString("last_account", "");
    }

    public static void setLastAccount(String account) {
        edit(NAME).putString("last_account", account).apply();
    }
}

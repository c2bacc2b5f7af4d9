/*
 * Reads boolean flags from the application's default shared preferences.
 */
package com.pelnevel.android.lyyd.base.preference;

import android.preference.PreferenceManager;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * Reads the app's default preferences.
 */
public class PreferenceUtil {

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(BaselibarayApplication.getApplication())
                .getBoolean(key, false);
    }
}

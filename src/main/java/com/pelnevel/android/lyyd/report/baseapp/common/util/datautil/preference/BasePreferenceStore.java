/*
 * Gives named, private SharedPreferences of the running application and editors on them. Both
 * calls go through BaseApplication's static instance, so they need its onCreate to have run first.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;

/**
 * Named private SharedPreferences of the application.
 */
public class BasePreferenceStore {

    public static SharedPreferences prefs(String name) {
        return BaseApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(String name) {
        return prefs(name).edit();
    }
}

/*
 * Keeps one string per logged-in user in the "app_search" preference store, keyed by
 * LoginUtil.getUserKey(). RecentAppStore keeps its JSON list in this same slot.
 */
package com.pelnevel.android.report.mobile_campus.module.app.cache;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.cache.CacheLog;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * 应用搜索页面的缓存类
 */
public class AppSearchCache extends BasePreferenceStore {

    /**
     * 保存查询列表
     */
    public static void saveKeyword(String result) {
        // Empty or null input is logged and dropped, so a stored value is never replaced by an
        // empty one.
        if (TextUtils.isEmpty(result)) {
            LogUtil.error(CacheLog.class, "method updateResultList()：result  = null.");
            return;
        }
        edit("app_search").putString(LoginUtil.getUserKey(), result).commit();
    }

    /**
     * Returns "" when nothing is stored for the user, and null if reading the preferences throws.
     */
    public static String getKeyword() {
        try {
            return prefs("app_search").getString(LoginUtil.getUserKey(), "");
        } catch (Exception e) {
            return null;
        }
    }
}

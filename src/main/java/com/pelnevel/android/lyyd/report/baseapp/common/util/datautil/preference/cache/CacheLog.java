package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.cache;

/**
 * Log tag of the preference caches.
 */
public class CacheLog {
}

/*
 * Turns a route, which is an activity class name, into an explicit Intent with the bundle as
 * extras and starts it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Routes are activity class names. A route with no class in this program shows a toast.
 */
public class PageNavigator {

    public static void navigate(Context context, String className, Bundle bundle) {
        Class<?> cls;
        try {
            // Null becomes an empty name, which takes the same not-found path as an unknown class.
            cls = Class.forName(className == null ? "" : className);
        } catch (ClassNotFoundException e) {
            YBGToastUtil.showToast(context, "程序猿正在加班加点赶功能");
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Needed when starting from the application context, as BaseApplication.logout does.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

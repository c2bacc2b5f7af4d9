/*
 * Sends an app-wide broadcast Intent whose action is the given name, using the application
 * instance.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.misc;

import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;

public class BroadcastSender {

    public static void sendBroadcast(String name) {
        BaseApplication.getApplication().sendBroadcast(new Intent(name));
    }
}

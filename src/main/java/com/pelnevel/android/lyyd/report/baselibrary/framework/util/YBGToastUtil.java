/*
 * Shows a short toast on the application context instead of the caller's context; a null context
 * shows nothing.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's one toast helper.
 */
public class YBGToastUtil {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Holds at most one ProgressDialog in static fields, together with the context it was shown for.
 * showLoading always dismisses the previous dialog first, and dismissLoading(Context) lets a
 * screen close only the dialog it opened, leaving one opened by a later screen in place.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time.
 */
public class LoadingUtil {

    private static ProgressDialog dialog;
    private static Context owner;

    public static void showLoading(Context context, boolean cancelable) {
        dismissLoading();
        // A finishing activity can no longer show a window, so nothing is shown and both fields
        // stay null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        // The fields are cleared before dismiss, so a dismiss that throws still leaves no stale
        // dialog behind.
        ProgressDialog current = dialog;
        dialog = null;
        owner = null;
        if (current == null || !current.isShowing()) {
            return;
        }
        try {
            current.dismiss();
        } catch (RuntimeException e) {
            // The window is already gone with its activity.
            LogUtil.error(LoadingUtil.class, e.toString());
        }
    }

    /**
     * Dismisses the dialog only if it was shown for this context.
     */
    public static void dismissLoading(Context context) {
        // Compares by identity, so only the same context object that showed the dialog matches.
        if (dialog != null && owner == context) {
            dismissLoading();
        }
    }
}

/*
 * Runs a click action only if more than the interval has passed since the last accepted click; one
 * timestamp is shared by all callers.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.misc;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class ClickThrottle {

    public interface ClickAction {
        void onClick();
    }

    private static long lastClickTime = -1;

    public static void throttleClick(ClickAction action, int interval) {
        if (action == null) {
            return;
        }
        long currentClickTime = System.currentTimeMillis();
        // Starting at -1 lets the first click through. With an interval of 1000, clicks at 5000,
        // 5800 and 6001 are run, dropped and run; dropped clicks do not move the timestamp.
        if (currentClickTime - lastClickTime > interval) {
            LogUtil.info(ClickThrottle.class, "被点击一次");
            lastClickTime = currentClickTime;
            action.onClick();
        }
    }

    public static void throttleClick(ClickAction action) {
        throttleClick(action, 1000);
    }

}

package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.config;

/**
 * Whether the third-party SDKs are switched on (off until set).
 */
public class SdkSwitch {

    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SdkSwitch.enabled = enabled;
    }
}

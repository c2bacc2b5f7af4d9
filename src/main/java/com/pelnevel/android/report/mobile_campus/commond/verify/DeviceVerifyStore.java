package com.pelnevel.android.report.mobile_campus.commond.verify;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;

/**
 * Remembers whether the server knows this device as the user's bound device.
 */
public class DeviceVerifyStore extends BasePreferenceStore {

    public static void setVerified(boolean verified) {
        edit("device_verify").putBoolean("verified", verified).apply();
    }
}

/*
 * Checks with the server whether this device is bound to the user by sending a device id to
 * checkDevice. checkDevice stores the reply callback and returns this; execute then works out the
 * id and sends the request. The id is the system ANDROID_ID when that is non-empty, otherwise a
 * random UUID saved in the device_verify preferences and reused on later calls.
 */
package com.pelnevel.android.report.mobile_campus.module.my.presenter;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.report.mobile_campus.module.my.BindDeviceApi;

import java.util.UUID;

/**
 * Asks the server whether this device is bound to the current user (data true or false).
 */
public class DeviceVerifyPresenter {

    private ResponseCallback<Boolean> callback;

    public DeviceVerifyPresenter checkDevice(ResponseCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        RequestDispatcher.execute(new ApiRequest(new BindDeviceApi().buildUrl("checkDevice"))
                .param("deviceId", getDeviceId()), callback);
    }

    /**
     * ANDROID_ID, or when the system gives none, a random id made once and kept in preferences.
     */
    private static String getDeviceId() {
        String id = Settings.Secure.getString(BaselibarayApplication.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = BasePreferenceStore.prefs("device_verify");
        id = prefs.getString("device_id", "");
        // A UUID is made only when none is stored yet, so the fallback id stays the same across
        // calls and launches until the preferences are cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, and the new id is returned right away without
            // waiting for the write.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

/*
 * Runs four server requests for a logged-in user, each storing its result in the shared GlobalInfo
 * singleton: the work-page icon size, the phone-binding status (which may open the bind-phone
 * screen), whether the user may create meetings, and an application list. run does nothing when no
 * user is logged in. No request uses another's result, so nothing here depends on the order in
 * which the callbacks arrive.
 */
package com.pelnevel.android.report.mobile_campus.module.startup;

import android.app.Activity;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.preference.PreferenceUtil;
import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.CanCreateMeeting;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.module.my.api.ConfigApi;
import com.pelnevel.android.report.mobile_campus.module.my.api.PhoneStatusApi;

public class AppInitializer {

    public static void run() {
        if (LoginUtil.isLoggedIn()) {
            loadIconSize();
            checkBindPhone();
            loadCanCreateMeeting();
            loadAppList();
        }
    }

    /**
     * Requests the config value under key "work_page_icon_size" and stores the returned string
     * as-is in GlobalInfo on code "0". Failures are only logged.
     */
    private static void loadIconSize() {
        new ConfigApi().withCallback(new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String result, String message, String returnData, Object tag) {
                // Only code "0" stores the value; any other code keeps the icon size already
                // held.
                if ("0".equals(code)) {
                    GlobalInfo.getInstance().setIconSize(returnData);
                    LogUtil.info(AppInitializer.class, "获取App图标大小信息成功" + returnData);
                } else {
                    LogUtil.info(AppInitializer.class, "获取App图标大小信息失败");
                }
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                LogUtil.info(AppInitializer.class, "获取App图标大小信息失败");
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).execute("work_page_icon_size");
    }

    /**
     * Sends the current user id and user type. The callback stores the status in GlobalInfo, then
     * decides whether to open the bind-phone screen.
     */
    private static void checkBindPhone() {
        new PhoneStatusApi().withCallback(new ResponseCallback<PhoneStatus>(PhoneStatus.class) {
            @Override
            public void onSuccess(String code, String result, String message, PhoneStatus entity, Object tag) {
                // A null entity leaves GlobalInfo's phone status untouched.
                if (entity == null) {
                    return;
                }
                GlobalInfo.getInstance().setPhoneStatus(entity);

                //已绑定手机号或 bindPhone 为 "0" 时，不做任何操作
                if (entity.hasPhone || "0".equals(entity.bindPhone)) {
                    return;
                }
                // For bindPhone "2", the user is prompted only when the stored "bindPhone"
                // preference is true. Any other value except "0" prompts whenever no phone is
                // bound. For example, hasPhone false with bindPhone "1" goes on to navigation.
                boolean bindPhoneFlag = PreferenceUtil.getBoolean("bindPhone");
                if ("2".equals(entity.bindPhone) && !bindPhoneFlag) {
                    return;
                }
                // The bundle carries the raw bindPhone value and both flags for the bind-phone
                // route.
                Bundle bundle = new Bundle();
                bundle.putString("bindPhoneState", entity.bindPhone);
                bundle.putBoolean("needSmsVertify", entity.message);
                bundle.putBoolean("hasBindPhone", entity.hasPhone);

                // Navigation needs a BaseActivity on top. If the top activity is absent or of
                // another type, the prompt is skipped.
                Activity activity = BaseApplication.getApplication().getTopActivity();
                BaseActivity baseActivity = null;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                }
                if (baseActivity == null) {
                    return;
                }
                baseActivity.navigate(baseActivity, Routes.BIND_PHONE, bundle);
            }
        }).execute(SessionKeyStore.getInstance().getUserId(), SessionKeyStore.getInstance().getUserType());
    }

    /**
     * Sets whether the user may create meetings. A server answer with code "0" and a body sets the
     * flag directly; anything else falls back to the user type.
     */
    private static void loadCanCreateMeeting() {
        new MeetingApi().withCallback(new ResponseCallback<CanCreateMeeting>(CanCreateMeeting.class) {
            @Override
            public void onSuccess(String code, String result, String message, CanCreateMeeting returnData, Object tag) {
                // A code other than "0", or a null body, calls onFailure with empty arguments, so
                // both paths share one fallback.
                if ("0".equals(code) && returnData != null) {
                    GlobalInfo.getInstance().setCanCreateMeeting(returnData.flag);
                } else {
                    //获取失败，默认取用户类型值
                    onFailure("", "", "", null);
                }
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                // Login is checked again at callback time. A logged-in user of type "2" gets true,
                // any other type gets false, and a logged-out user always gets false.
                if (LoginUtil.isLoggedIn()) {
                    //走默认逻辑，用户类型为 "2" 时允许创建会议
                    GlobalInfo.getInstance().setCanCreateMeeting("2".equals(SessionKeyStore.getInstance().getUserType()));
                } else {
                    GlobalInfo.getInstance().setCanCreateMeeting(false);
                }
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).execute();
    }

    /**
     * Fetches the config value under key "ly_application_yyid" and stores the raw string in
     * GlobalInfo on code "0". Any other code, or a failure, only logs an error and keeps the list
     * GlobalInfo already held.
     */
    private static void loadAppList() {
        new ConfigApi().withCallback(new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String result, String message, String returnData, Object tag) {
                if ("0".equals(code)) {
                    GlobalInfo.getInstance().setAppList(returnData);
                } else {
                    LogUtil.error(AppInitializer.class, "获取绑定手机应用列表失败");
                }
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                LogUtil.error(AppInitializer.class, "获取绑定手机应用列表失败");
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).execute("ly_application_yyid");
    }
}

package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageNavigator;
import com.pelnevel.android.report.mobile_campus.module.app.SsoUrlConfig;

/**
 * Logs in with the SSO ticket the app was opened with.
 */
public class SsoPresenter {

    /**
     * The ticket is the "ticket" extra, else the "ticket" query parameter of the intent's data.
     * Success stores the user and opens home in place of every open screen; a failure goes to
     * the callback with the server's code (-1 when it is not a number) and message.
     */
    public void start(final Activity activity, Intent intent, final SsoCallback callback) {
        String ticket = intent.getStringExtra("ticket");
        if (TextUtils.isEmpty(ticket) && intent.getData() != null) {
            ticket = intent.getData().getQueryParameter("ticket");
        }
        ApiRequest request = new ApiRequest(new SsoUrlConfig().buildSchoolUrl("login"))
                .param("ticket", ticket == null ? "" : ticket);
        RequestDispatcher.execute(request, new ResponseCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onSuccess(String code, String result, String message, UserEntity data, Object tag) {
                SessionKeyStore.setCurrentUser(data);
                BaselibarayApplication.getApplication().finishAllActivities();
                PageNavigator.navigate(activity, Routes.HOME, null);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                int number;
                try {
                    number = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    number = -1;
                }
                callback.onResult(number, message);
            }
        });
    }
}

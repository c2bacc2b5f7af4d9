/*
 * Sends two school requests: the login page hints and the account login. Hints take two steps:
 * loadPassTips stores the callback and execute sends the request with it. login passes each event
 * of its request on to the UserLoginCallback set through setLoginCallback, adding onBefore and
 * onAfter around the run and onPasswordError for a wrong password.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.user.UserCache;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.module.app.SchoolUrlConfig;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.launch.view.UserLoginCallback;

/**
 * Account login and the login page's hints.
 */
public class LoginPresenter {

    /** Server code for a wrong password. */
    private static final String CODE_PASSWORD_ERROR = "1001";

    private UserLoginCallback loginCallback;
    private ResponseCallback<PassTips> passTipsCallback;

    public void setLoginCallback(UserLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Sets the callback of the hints request, which execute() then sends.
     */
    public LoginPresenter loadPassTips(ResponseCallback<PassTips> callback) {
        // execute sends whatever callback is stored here, so this must run first; otherwise
        // execute passes a null callback.
        passTipsCallback = callback;
        return this;
    }

    public void execute() {
        RequestDispatcher.execute(new ApiRequest(new SchoolUrlConfig().buildSchoolUrl("getPassTips")),
                passTipsCallback);
    }

    /**
     * On success the user is stored as the current one and the account as the last one before the
     * login callback hears of it.
     */
    public void login(final String account, String password) {
        // Captured now, so a request in flight keeps reporting to the callback set when it
        // started; setLoginCallback must have run, as the callback is not null-checked.
        final UserLoginCallback callback = loginCallback;
        ApiRequest request = new ApiRequest(new SchoolUrlConfig().buildSchoolUrl("login"))
                .param("account", account).param("password", password);
        RequestDispatcher.execute(request, new ResponseCallback<UserEntity>(UserEntity.class) {
            @Override
            public void onStart(Object tag) {
                // onBefore comes just before onStart, and onAfter just after onFinish, so the two
                // bracket the standard events.
                callback.onBefore();
                callback.onStart(tag);
            }

            @Override
            public void onSuccess(String code, String result, String message, UserEntity data, Object tag) {
                // The user and the last account are stored before the caller is told, so its
                // onSuccess can already read them.
                SessionKeyStore.setCurrentUser(data);
                UserCache.setLastAccount(account);
                callback.onSuccess(code, result, message, data, tag);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                // A wrong password (code 1001) gets onPasswordError first and then the same
                // onFailure as any other error; any other code gets onFailure alone.
                if (CODE_PASSWORD_ERROR.equals(code)) {
                    callback.onPasswordError();
                }
                callback.onFailure(code, message, detail, tag);
            }

            @Override
            public void onCancelled(String msg, Object tag) {
                callback.onCancelled(msg, tag);
            }

            @Override
            public void onFinish(Object tag) {
                callback.onFinish(tag);
                callback.onAfter();
            }
        });
    }
}

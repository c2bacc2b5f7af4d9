package com.pelnevel.android.report.mobile_campus.module.launch.view;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

/**
 * Login result: the ResponseCallback events plus onPasswordError (wrong password, called before
 * onFailure) and onBefore/onAfter around the request.
 */
public abstract class UserLoginCallback extends ResponseCallback<UserEntity> {

    public UserLoginCallback(Class<UserEntity> clazz) {
        super(clazz);
    }

    public abstract void onError(String msg);

    public abstract void onPasswordError();

    public abstract void onBefore();

    public abstract void onAfter();

    public abstract void onServerMessage(String message);
}

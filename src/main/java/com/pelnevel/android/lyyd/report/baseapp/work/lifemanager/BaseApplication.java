/*
 * Keeps the running application in a static field for code without a Context, and offers logout,
 * which clears the session user and can toast a message and open the login route.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageNavigator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;

/**
 * The app's Application.
 */
public class BaseApplication extends BaselibarayApplication {

    /**
     * Null until onCreate runs; it is set after super.onCreate, so the base class's setup comes
     * first.
     */
    public static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Forgets the current user; shows msg when it is not empty and opens the login screen when
     * toLogin.
     */
    public void logout(String msg, boolean toLogin) {
        // An empty entity rather than null, so getCurrentUser callers and LoginUtil.isLoggedIn (no
        // token) see a logged-out user.
        SessionKeyStore.setCurrentUser(new UserEntity());
        if (!TextUtils.isEmpty(msg)) {
            YBGToastUtil.showToast(this, msg);
        }
        if (toLogin) {
            // Starts from the application context; PageNavigator adds FLAG_ACTIVITY_NEW_TASK
            // because it is not an Activity.
            PageNavigator.navigate(this, Routes.LOGIN, null);
        }
    }
}

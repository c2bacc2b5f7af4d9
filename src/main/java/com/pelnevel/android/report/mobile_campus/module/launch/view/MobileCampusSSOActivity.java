/*
 * Signs the user in through SSO as soon as the launching intent is parsed. The screen has no views
 * or listeners of its own. parseIntent resets the current user to an empty UserEntity, then passes
 * the intent to SsoPresenter. Whatever result comes back is shown in a dialog that cannot be
 * cancelled. Confirming it logs out, finishes all activities and opens the SSO-failed route.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso.SsoCallback;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.SsoPresenter;

public class MobileCampusSSOActivity extends BaseActivityEx {
    private ConfirmDialog loginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_campus_sso;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The session user is replaced with an empty entity before SSO starts, so no earlier
        // user's data is in place during the attempt.
        SessionKeyStore.setCurrentUser(new UserEntity());
        loginWithSso(intent);
        return true;
    }

    private void loginWithSso(Intent intent) {
        SsoPresenter ssoPresenter = new SsoPresenter();
        ssoPresenter.start(this, intent, new SsoCallback() {
            @Override
            public void onResult(int code, String msg) {
                // The result code is not inspected: every result shows its message and, once
                // confirmed, leads to the SSO-failed route.
                loginDialog = new ConfirmDialog(context, msg,
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                BaseApplication.getApplication().logout("", false);
                                if (null != context) {
                                    BaseApplication.getApplication().finishAllActivities();
                                    navigate(context, Routes.SSO_FAILED, null);
                                }
                            }
                        });
                // Not cancelable, so confirming is the only way out of the dialog.
                loginDialog.setCancelable(false);
                loginDialog.show();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loginDialog && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

}

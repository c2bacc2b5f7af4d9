/*
 * Shows the account-and-password login screen. It fills in the last account, loads hint and
 * forgot-password text from the server, and lifts the page while the keyboard is open. Pressing
 * login validates both fields and hands them to LoginPresenter. The result comes back to the
 * callback registered in initListener. On success that callback sets push alias and tags, then
 * either goes to the home route or, when the device-verify resource switch is "true" and the user
 * has a bound mobile, runs checkDeviceVerify first. checkDeviceVerify ends in either home or a
 * confirm dialog leading to device verification.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.user.UserCache;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushHelper;
import com.pelnevel.android.report.mobile_campus.commond.verify.DeviceVerifyStore;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.LoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.launch.util.KeyboardLayoutHelper;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.DeviceVerifyPresenter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MobileCampusLoginNewActivity extends BaseActivityEx {

    private TextInputEditText accountInput;
    private TextInputEditText passwordInput;
    private TextView loginButton;
    private TextView finishButton;
    private RelativeLayout wholePageLayout;
    private FrameLayout topLayout;
    private TextView forgetPasswordView;
    /**
     * Created in initView and given its login callback in initListener; attemptLogin only calls
     * login(), so the result handling depends on that callback being set.
     */
    private LoginPresenter loginPresenter;
    private DeviceVerifyPresenter devicePresenter;
    /**
     * Kept as a field so onDestroy can dismiss it if it is still showing when the activity goes
     * away.
     */
    private ConfirmDialog deviceVerifyDialog;
    private TextView privacyPolicyView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_login_new;
    }

    @Override
    public void initView() {
        //5.0设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            // 隐藏 ActionBar
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {//AppCompat的ActionBar
                actionBar.hide();
            }
        }

        accountInput = findView(R.id.tiAccount);
        passwordInput = findView(R.id.tiPwd);
        forgetPasswordView = findView(R.id.tvForget);

        loginButton = findView(R.id.tvLogin);
        finishButton = findView(R.id.tvFinish);
        wholePageLayout = findView(R.id.login_rl_whole_page);
        topLayout = findView(R.id.layoutTop);
        privacyPolicyView = findView(R.id.tv_privacy_policy);


        loginPresenter = new LoginPresenter();
        devicePresenter = new DeviceVerifyPresenter();

        // Prefills the last used account and puts the cursor at its end, so the user can go
        // straight to the password or edit the tail.
        String lastAccount = UserCache.getLastAccount();
        if (!TextUtils.isEmpty(lastAccount)) {
            accountInput.setText(lastAccount);
            accountInput.setSelection(lastAccount.length());
        }

        // The request runs asynchronously; until it answers, the layout's own hints stay in place
        // and the forgot-password view keeps its layout visibility.
        loadPassTips();

        GlobalInfo.getInstance().init();
    }

    /**
     * 加载登录的提示语及忘记密码链接
     */
    private void loadPassTips() {
        loginPresenter.loadPassTips(new ResponseCallback<PassTips>(PassTips.class) {
            @Override
            public void onSuccess(String code, String result, String message, final PassTips data, Object requestTag) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.lyyd3_pass_tip)) {
                        // A tip holding ";" is split as "account hint;password hint". With limit
                        // -1, "A;B" gives ["A","B"] and sets both hints. "A;" gives ["A",""], so
                        // only the account hint changes. Since ";" is present, index 1 always
                        // exists. A tip with no ";" becomes the password hint alone.
                        if (data.lyyd3_pass_tip.contains(";")) {
                            String[] splitHint = data.lyyd3_pass_tip.split(";", -1);
                            if (!TextUtils.isEmpty(splitHint[0])) {
                                accountInput.setHint(splitHint[0]);
                            }
                            if (!TextUtils.isEmpty(splitHint[1])) {
                                passwordInput.setHint(splitHint[1]);
                            }
                        } else {
                            passwordInput.setHint(data.lyyd3_pass_tip);
                        }
                    }

                    if (!TextUtils.isEmpty(data.lyyd3_forget_pass)) {
                        // The value is read as "label;url": the part before ";" is the link text,
                        // and the part after it is opened through the web page route with an empty
                        // navigation title.
                        final String[] forgetPassParts = data.lyyd3_forget_pass.split(";", -1);
                        forgetPasswordView.setText(forgetPassParts[0]);
                        forgetPasswordView.setVisibility(View.VISIBLE);
                        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", forgetPassParts[1]);
                                bundle.putString("navigationBarTitle", "");
                                navigate(context, Routes.WEB_PAGE, bundle);
                            }
                        });
                    }

                }
            }
        }).execute();
    }


    @Override
    public void initListener() {
        //注册键盘升起降落监听，使页面在键盘弹起时上移

        KeyboardLayoutHelper.bindKeyboardListener(wholePageLayout, new KeyboardLayoutHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean keyboardEnable) {
                // When the keyboard opens, the page slides up by a third of the top area plus 15
                // dp over 300 ms. With a 600-pixel top layout the integer division gives 200, so
                // the target is -200 px minus the 15 dp converted to pixels. When the keyboard
                // closes, the page animates back to 0.
                if (keyboardEnable) {
                    ObjectAnimator animatorUpdateTranslate = ObjectAnimator.ofFloat(wholePageLayout, "translationY",
                            -topLayout.getMeasuredHeight() / 3 - DensityUtil.dp2px(context, 15.0F));
                    animatorUpdateTranslate.setDuration(300);
                    animatorUpdateTranslate.start();
                } else {
                    ObjectAnimator animatorUpdateTranslate = ObjectAnimator.ofFloat(wholePageLayout, "translationY", 0);
                    animatorUpdateTranslate.setDuration(300);
                    animatorUpdateTranslate.start();
                }
            }
        });

        loginPresenter.setLoginCallback(new UserLoginCallback(UserEntity.class) {

            @Override
            public void onSuccess(String code, String result, String message, UserEntity data, Object requestTag) {

                // 设置极光推送别名
                JPushHelper.setAlias(BaselibarayApplication.getApplication(), TextUtils.isEmpty(data.getJpushId()) ? data.getUserId() : data.getJpushId());
                // 设置极光推送标签，多个tag以逗号分隔
                if (!TextUtils.isEmpty(data.getTag())) {
                    // The tag string is comma separated. A set is used, so "a,b,a" registers just
                    // {a, b}.
                    Set<String> setRegister = new HashSet<>();
                    Collections.addAll(setRegister, data.getTag().split(","));
                    JPushHelper.setTags(BaselibarayApplication.getApplication(), setRegister);
                }

                // 是否开启设备验证
                boolean switch_device_verify = BaseApplication.getApplication().getResources().getString(R.string.switch_device_verify).equals("true");

                if (switch_device_verify) {
                    // Only users with a bound mobile are checked. Without one, all activities are
                    // finished and home opens, the same as with the switch off.
                    if (!TextUtils.isEmpty(SessionKeyStore.getCurrentUser().getBindMobile())) {
                        checkDeviceVerify();
                    } else {
                        BaselibarayApplication.getApplication().finishAllActivities();
                        navigate(context, Routes.HOME, null);
                    }
                } else {
                    BaselibarayApplication.getApplication().finishAllActivities();
                    navigate(context, Routes.HOME, null);
                }
            }

            @Override
            public void onFailure(String code, String message, String detail, Object requestTag) {
                // Server failures are routed through onError, so both kinds of failure show the
                // message the same way.
                onError(message);
            }

            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onPasswordError() {
                // A password error clears just the password field and keeps the account for the
                // retry.
                passwordInput.setText("");
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onServerMessage(String message) {

            }
            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                // The loading indicator shown here is closed in onFinish.
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object requestTag) {
                LoadingUtil.dismissLoading();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        });
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        String account = getInputText(accountInput);
        String password = getInputText(passwordInput);

        // An empty account or password stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast(getString(R.string.username_and_password_are_not_allowed_to_be_empty), Toast.LENGTH_SHORT);
        } else {
            // Any loading indicator still open is closed before a new one is shown, so repeated
            // taps do not stack indicators.
            dismissLoading();
            LoadingUtil.showLoading(context, false);
            // The same event is sent through both EventTracker overloads, one with the context and
            // one without.
            EventTracker.onEvent(context, "login_number");
            EventTracker.onEvent("login_number");

            loginPresenter.login(account, password);
        }
    }

    private void dismissLoading() {
        LoadingUtil.dismissLoading(context);
    }

    /**
     * 检测设备验证
     */
    private void checkDeviceVerify() {
        devicePresenter.checkDevice(new ResponseCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String code, String result, String message, Boolean data, Object requestTag) {

                // A false result means the device is not verified. The stored flag is cleared, and
                // a dialog that cannot be dismissed by tapping outside asks the user to confirm.
                // Confirming finishes all activities and opens device verification with
                // "validation" set to "true". A true result stores the verified flag and goes
                // home.
                if (!data) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("validation", "true");
                    DeviceVerifyStore.setVerified(false);
                    deviceVerifyDialog = new ConfirmDialog(context, getString(R.string.mobile_campus_device_verify_tips), new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            BaselibarayApplication.getApplication().finishAllActivities();
                            navigate(context, Routes.DEVICE_VERIFY, bundle);
                        }
                    });
                    deviceVerifyDialog.setCanceledOnTouchOutside(false);
                    deviceVerifyDialog.show();
                } else {
                    DeviceVerifyStore.setVerified(true);
                    BaselibarayApplication.getApplication().finishAllActivities();
                    navigate(context, Routes.HOME, null);
                }
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible device-verify dialog so it is not left attached to the window
        // of a destroyed activity.
        if (deviceVerifyDialog != null && deviceVerifyDialog.isShowing()) {
            deviceVerifyDialog.dismiss();
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return "login";
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity left, the login route is opened before finishing, so
        // closing this screen does not leave the app with no activity.
        if (BaselibarayApplication.getApplication().getActivitiesNum() <= 1) {
            navigate(context, Routes.LOGIN, null);
        }
        finish();
    }
}

/*
 * Handles the text read by a QR scan, passed in the "result" extra. If the text contains one of
 * three known login hosts, it opens the matching installed app and finishes, or shows a message
 * when that app is missing. Any other text shows the current user's name and id with a submit
 * button. Submitting sends the scanned text through ScanLoginPresenter and closes the screen on
 * success. Empty text shows an error.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.ScanLoginPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描登录
 */
public class ScanLoginActivity extends BaseActivityEx {

    //扫描返回的结果
    private String scanResult;
    /**
     * Created in initView and cancelled in onDestroy, which stops a pending scan request from
     * calling back into a destroyed activity.
     */
    private ScanLoginPresenter scanLoginPresenter;
    private MultiStateView multiStateView;
    private TextView submitButton;
    private View contentLayout;
    private TextView accountView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_scan_login;
    }

    @Override
    public void initView() {
        multiStateView = findView(R.id.common_multi_state_view);
        submitButton = findView(R.id.tvSubmit);
        accountView = findView(R.id.tv_account);
        contentLayout = findView(R.id.ll_content);

        scanLoginPresenter = new ScanLoginPresenter();
        // The submit button and the content stay hidden unless the scanned text matches none of
        // the known hosts.
        submitButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.INVISIBLE);
        // initView reads scanResult, so parseIntent must already have stored the extra. The host
        // checks run in order and the first match wins; text containing two of the hosts follows
        // the earlier branch.
        if (!TextUtils.isEmpty(scanResult)) {
            if (scanResult.contains("login.weixin.qq.com")) {
                boolean installed = isPackageInstalled(context, "com.tencent.mm");
                if (installed) {
                    // When the app is installed, its launcher intent is started and this screen
                    // finishes. An exception is only printed, and in that case the screen stays
                    // open.
                    try {
                        Intent intent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mm");
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("你暂未安装微信哦");
                }
            } else if (scanResult.contains("txz.qq.com")) {
                boolean installed = isPackageInstalled(context, "com.tencent.mobileqq");
                if (installed) {
                    try {
                        Intent intent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mobileqq");
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("你暂未安装QQ哦");
                }
            } else if (scanResult.contains("m.tb.cn")) {
                boolean installed = isPackageInstalled(context, "com.taobao.taobao");
                if (installed) {
                    try {
                        Intent intent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.taobao.taobao");
                        context.startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("你暂未安装淘宝哦");
                }
            } else {
                // Unmatched text is treated as a login request for this app. It shows "name  id"
                // of the current session user, with two spaces between them, and reveals the
                // submit button.
                contentLayout.setVisibility(View.VISIBLE);
                UserEntity userEntity = SessionKeyStore.getCurrentUser();
                accountView.setText(userEntity.getUserName() + "  " + userEntity.getUserId());
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            showError("扫描出错");
        }

    }

    private void submitScanLogin() {
        // The scanned text is passed to execute. Success finishes the screen; failure shows the
        // server message. Loading is shown in onStart and closed in onFinish.
        scanLoginPresenter.scan(new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String result, String message, String data, Object requestTag) {
                finish();
            }

            @Override
            public void onFailure(String code, String message, String detail, Object requestTag) {
                showError(message);
            }

            @Override
            public void onFinish(Object requestTag) {
                LoadingUtil.dismissLoading();
            }

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                LoadingUtil.showLoading(context, false);
            }
        }).execute(scanResult);
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScanLogin();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        scanResult = intent.getStringExtra("result");
        return true;
    }

    /**
     * Builds the list from the installed packages returned with flags 0, keeping only package
     * names. A null result gives an empty list.
     */
    public List<String> getInstalledPackageNames(Context context) {
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames;
    }

    /**
     * 检查包是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        // Fetches the whole installed list and does a linear search, so each call queries the
        // package manager again.
        return getInstalledPackageNames(context).contains(packageName);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null only if initView never ran, so it is checked before cancelling.
        if (scanLoginPresenter != null) {
            scanLoginPresenter.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Starts an app entry described by a YDAPPInfo.DATABean in one of four ways: an implicit intent
 * built from its YYID, a named page through PageNavigator, the same page flagged as H5, or a
 * separately installed Android package. Each public method first returns when the activity is null
 * or finishing. It then reads the shared AppJumpInterceptor listener and goes ahead either when no
 * listener is set or when shouldIntercept returns false. openApp also lets AppRouter claim special
 * IDs first, and openPage's listener path keeps logged-out users off native pages. A missing
 * target leads to a toast or a download.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppConstant;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PackageUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageNavigator;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

public class AppLauncher {
    /**
     * appInfo must be non-null, because getYYID is called before any other check.
     */
    public static void openApp(BaseActivity mActivity, YDAPPInfo.DATABean appInfo) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A true result means AppRouter already launched something, showed a toast or opened a
        // dialog, so no intent is sent.
        if (AppRouter.interceptSpecialApp(appInfo.getYYID(), mActivity)) {
            return;
        }
        AppJumpInterceptor.OnInterceptorListener listener = AppJumpInterceptor.INSTANCE
                .getOnInterceptorListener();
        if (listener == null) {
            try {
                // The action is ACTION_PREFIX followed by the YYID, so the receiving activity must
                // declare exactly that action; the bean travels as the appInfo extra.
                Intent i = new Intent(AppConstant.ACTION_PREFIX + appInfo.getYYID());
                i.putExtra("appInfo", appInfo);
                // Example: YYID userInfo gives contactSearchType searchPerson, while moveCar
                // passes moveCar through unchanged.
                if ("userInfo".equals(appInfo.getYYID())
                        || "moveCar".equals(appInfo.getYYID())) {
                    i.putExtra("contactSearchType", "userInfo".equals(appInfo.getYYID()) ?
                            "searchPerson" : appInfo.getYYID());
                }
                mActivity.launchActivity(i);
            } catch (ActivityNotFoundException e) {
                YBGToastUtil.showToast(mActivity, "程序猿正在加班加点赶功能");
            }
        } else {
            // A listener returning true swallows the jump, and nothing else is shown.
            if (!listener.shouldIntercept(appInfo)) {
                try {
                    Intent i = new Intent(AppConstant.ACTION_PREFIX + appInfo.getYYID());
                    i.putExtra("appInfo", appInfo);
                    mActivity.launchActivity(i);
                } catch (ActivityNotFoundException e) {
                    YBGToastUtil.showToast(mActivity, "程序猿正在加班加点赶功能");
                }
            }
        }
    }

    /**
     * activityName goes to PageNavigator unchanged, and the bean is wrapped in a Bundle under
     * appInfo.
     */
    public static void openPage(BaseActivity mActivity, String activityName, YDAPPInfo.DATABean data) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AppJumpInterceptor.OnInterceptorListener listener = AppJumpInterceptor.INSTANCE
                .getOnInterceptorListener();

        // The login check below runs only on the listener path; with no listener set, the native
        // page opens whatever the login state.
        if (listener == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo", data);
            PageNavigator.navigate(mActivity, activityName, bundle);
        } else {
            if (!listener.shouldIntercept(data)) {
                // True means the user is logged out, so the native page must not open, whether or
                // not an H5 page was started.
                boolean bIsEntryH5 = openH5PageIfNotLoggedIn(mActivity, activityName, data);
                if (bIsEntryH5) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", data);
                PageNavigator.navigate(mActivity, activityName, bundle);
            }
        }
    }

    // 未登录时不打开原生页面，有URL则改为打开H5页面
    private static boolean openH5PageIfNotLoggedIn(BaseActivity mActivity, String activityName,
            YDAPPInfo.DATABean appInfoBean) {
        // Returns false only for a logged-in user, which lets openPage continue; a logged-out user
        // gets true even when the URL is empty, and then nothing opens at all.
        if (LoginUtil.isLoggedIn()) {
            return false;
        }
        if (!TextUtils.isEmpty(appInfoBean.getURL())) {
            // openH5Page consults the listener again, so shouldIntercept runs a second time for
            // the same bean on this path.
            openH5Page(mActivity, activityName, appInfoBean);
        }
        return true;
    }

    /**
     * Opens the page named by activityName with the same appInfo bundle as openPage, plus the
     * Boolean h5 set to true.
     */
    public static void openH5Page(BaseActivity mActivity, String activityName, YDAPPInfo.DATABean data) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AppJumpInterceptor.OnInterceptorListener listener = AppJumpInterceptor.INSTANCE
                .getOnInterceptorListener();
        if (listener == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("appInfo", data);
            bundle.putBoolean("h5", true);
            PageNavigator.navigate(mActivity, activityName, bundle);
        } else {
            if (!listener.shouldIntercept(data)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", data);
                bundle.putBoolean("h5", true);
                PageNavigator.navigate(mActivity, activityName, bundle);
            }
        }
    }

    /**
     * data.appIndependent must be non-null. The install check runs before the listener is
     * consulted, so it happens even when the jump is then intercepted.
     */
    public static void openNativeApp(BaseActivity mActivity, YDAPPInfo.DATABean data) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AppJumpInterceptor.OnInterceptorListener listener = AppJumpInterceptor.INSTANCE
                .getOnInterceptorListener();
        boolean installed = PackageUtils.isAppInstalled(mActivity, data.appIndependent.packageName);
        if (listener == null) {
            launchInstalledApp(mActivity, data, installed);
        } else {
            if (!listener.shouldIntercept(data)) {
                launchInstalledApp(mActivity, data, installed);
            }
        }
    }

    /**
     * Has three outcomes: if the package is missing, androidFile is downloaded; if it is installed
     * but has no launch intent, it is downloaded and a toast asks the user to install first;
     * otherwise the launch intent is started, optionally carrying androidScheme.
     */
    private static void launchInstalledApp(BaseActivity mActivity, YDAPPInfo.DATABean data, boolean installed) {
        try {
            if (installed) {
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(
                        data.appIndependent.packageName);
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, and that case is handled like a missing install.
                if (intent == null) {
                    PackageUtils.downloadApp(mActivity, data.appIndependent.androidFile);
                    YBGToastUtil.showToast(mActivity, "请先安装应用");
                } else {
                    // With a scheme set, the launch intent becomes an ACTION_VIEW carrying that
                    // URI as data; the component from the launch intent is kept, so it still
                    // targets the same app.
                    if (!TextUtils.isEmpty(data.appIndependent.androidScheme)) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.appIndependent.androidScheme));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mActivity.startActivity(intent);
                }
            } else {
                PackageUtils.downloadApp(mActivity, data.appIndependent.androidFile);
            }
        } catch (ActivityNotFoundException e) {
            YBGToastUtil.showToast(mActivity, "请先安装应用");
            PackageUtils.downloadApp(mActivity, data.appIndependent.androidFile);
        }
    }

}

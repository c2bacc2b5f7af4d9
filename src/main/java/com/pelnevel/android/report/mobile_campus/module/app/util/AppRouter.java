/*
 * Decides whether an app entry, identified by its YYID, is handled here instead of by the generic
 * launcher. interceptSpecialApp tries four checks in order: two WeChat mini-program mappings, a
 * phone-binding gate for IDs listed in GlobalInfo, and the SchoolCircle entry. The first check
 * that matches returns true and ends the chain. The school-circle path also rewrites the static
 * URL builders in SocialConfig and UserInfoConfig before starting its launch activity, so those
 * shared settings point at the chosen server afterwards.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerAddress;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.url.UrlBuilder;
import com.pelnevel.android.lyyd.report.baseapp.common.util.misc.ImageUrlBuilder;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.config.UserInfoConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusSchoolCircleLaunchActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class AppRouter {

    /**
     * Returns true when the ID is consumed, whether something was launched, a toast shown or a
     * dialog opened; an empty ID is never consumed. Order matters: an ID that maps to a mini
     * program and also appears in the phone-required list never reaches the binding check.
     */
    public static boolean interceptSpecialApp(String yyId, BaseActivity activity) {
        if (TextUtils.isEmpty(yyId)) {
            return false;
        }
        // Each mapping pairs a YYID with a WeChat app ID and a mini-program origin ID.
        if (launchMiniProgramIfMatch(activity, yyId, "miniAPP_nlsc",
                "YOUR_WECHAT_APP_ID_1", "YOUR_MINI_PROGRAM_ORIGIN_ID_1")) {
            return true;
        }
        if (launchMiniProgramIfMatch(activity, yyId, "scan_coolstudy",
                "YOUR_WECHAT_APP_ID_2", "YOUR_MINI_PROGRAM_ORIGIN_ID_2")) {
            return true;
        }
        if (interceptByAppList(yyId, activity)) {
            return true;
        }
        if (openSchoolCircle(yyId, activity)) {
            return true;
        }
        return false;
    }

    private static boolean launchMiniProgramIfMatch(BaseActivity activity, String yyId, String configAppId,
            String wxAppId, String originId) {
        // An empty config ID disables the mapping.
        if (TextUtils.isEmpty(configAppId)) {
            return false;
        }
        // The match is exact and case-sensitive, and true is returned whether or not WeChat could
        // actually be launched.
        if (configAppId.equals(yyId)) {
            launchWechatMiniProgram(activity, wxAppId, originId);
            return true;
        }
        return false;
    }

    private static void launchWechatMiniProgram(BaseActivity activity, String appId, String originId) {
        // Missing IDs end the call silently, yet the caller still reports the entry as handled.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originId)) {
            return;
        }
        // ShareSDK's Wechat platform reports whether the WeChat client is usable; without it the
        // user gets a toast and no request is sent.
        if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            YBGToastUtil.showToast(activity, "请先安装微信客户端才能唤起能力商城小程序");
            return;
        }
        // A WeChat API object is created for the given app ID on every call, and the request opens
        // the release build of the mini program whose origin ID goes in userName.
        IWXAPI wechatApi = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wechatApi.sendReq(req);
    }

    private static boolean interceptByAppList(String yyId, final BaseActivity activity) {
        boolean needIntercept = false;
        // The list from GlobalInfo must not be null here.
        List<String> needCheckList = GlobalInfo.getInstance().getPhoneRequiredAppIds();
        // Uses a linear scan with exact matching, stopping at the first hit, so duplicate entries
        // make no difference.
        for (String appId : needCheckList) {
            if (yyId.equals(appId)) {
                needIntercept = true;
                break;
            }
        }
        if (!needIntercept) {
            return false;
        }
        // A listed ID is consumed only when no phone is bound; with a phone bound, the ID falls
        // through to the later checks in interceptSpecialApp.
        return requirePhoneBinding(activity);
    }

    /**
     * Reads hasPhone from GlobalInfo's phone status, which must be non-null at this point. Returns
     * true after showing the confirm dialog, or false when a phone is already bound.
     */
    public static boolean requirePhoneBinding(final BaseActivity activity) {
        boolean hasBindPhone = GlobalInfo.getInstance().getPhoneStatus().hasPhone;
        if (!hasBindPhone) {
            new ConfirmDialog(activity, "此应用需绑定手机，手机号将同步至官方，请确保号码真实性！",
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // On confirm, the status is read again at that moment and passed to
                            // the bind-phone route with state 0, hasBindPhone false, and
                            // needSmsVertify taken from the status's message flag (false if there
                            // is no status).
                            Bundle bundle = new Bundle();
                            PhoneStatus phoneStatus = GlobalInfo.getInstance().getPhoneStatus();
                            bundle.putString("bindPhoneState", "0");
                            bundle.putBoolean("needSmsVertify",
                                    phoneStatus != null ? phoneStatus.message : false);
                            bundle.putBoolean("hasBindPhone", false);
                            activity.navigate(activity, Routes.BIND_PHONE, bundle);
                        }
                    }).show();
            // True is returned as soon as the dialog is shown, before the user answers, so the
            // original launch never happens, even after they confirm.
            return true;
        }
        return false;
    }

    private static boolean openSchoolCircle(String yyId, BaseActivity activity) {
        // Only the exact ID SchoolCircle is handled.
        if (!"SchoolCircle".equals(yyId)) {
            return false;
        }
        // The customappname resource decides whether this build counts as one of the three
        // platform names, compared case-insensitively.
        String curAppName = BaseApplication.application.getResources().
                getString(R.string.customappname);
        boolean isPlatformApp = curAppName.equalsIgnoreCase("lydx_dev") ||
                curAppName.equalsIgnoreCase("lydx") ||
                curAppName.equalsIgnoreCase("lydx_platform");
        String url = "";
        // Example: a build named LYDX uses the platform server, while any other name uses the
        // default server unless AppConstant.usePlatformServer is set.
        if (AppConstant.usePlatformServer || isPlatformApp) {
            url = ServerAddress.getPlatformServerUrl();
        } else {
            url = ServerAddress.getDefaultServerUrl();
        }
        // Configuration is done before the launch activity starts, so the static builders already
        // hold this server when that activity runs.
        initServerConfig(url);
        activity.launchActivity(new Intent(activity, MobileCampusSchoolCircleLaunchActivity.class));
        return true;
    }

    private static void initServerConfig(final String serverUrl) {
        // A null or empty school ID becomes an empty string.
        String schoolId = TextUtils.isEmpty(SessionKeyStore.getInstance().getSchoolId()) ? "" :
                SessionKeyStore.getInstance().getSchoolId();
        SocialConfig.schoolId = schoolId;
        // 重新配置社交模块的服务地址
        SocialConfig.setUrlBuilder(new UrlBuilder() {
            @Override
            public String buildUrl(ServerType serverType, String portSection, String moduleSection,
                    String subModuleSection, String methodSection) {
                // SCHOOL URLs are the school server plus the optional module and sub-module.
                // LIANYI URLs are serverUrl plus the fixed segments mobileapi and campus, which
                // appear only when those arguments are non-empty. Both then get the method and
                // then the port. Example: LIANYI with module x, sub-module y and method getList
                // gives serverUrl/mobileapi/campus/getList.
                StringBuilder urlBuilder = new StringBuilder();
                switch (serverType) {
                    case SCHOOL:
                        urlBuilder.append(ServerAddress.getSchoolServerUrl());
                        // Every build call also resets a global image base URL as a side effect.
                        ImageUrlBuilder.setImageBaseUrl(ServerAddress.getSchoolServerUrl());
                        if (!TextUtils.isEmpty(moduleSection)) {
                            urlBuilder.append('/').append(moduleSection);
                        }
                        if (!TextUtils.isEmpty(subModuleSection)) {
                            urlBuilder.append('/').append(subModuleSection);
                        }
                        break;
                    case LIANYI:
                        urlBuilder.append(serverUrl);
                        ImageUrlBuilder.setPictureBaseUrl(serverUrl);
                        if (!TextUtils.isEmpty(moduleSection)) {
                            urlBuilder.append('/').append("mobileapi");
                        }
                        if (!TextUtils.isEmpty(subModuleSection)) {
                            urlBuilder.append('/').append("campus");
                        }
                        break;
                    // Any other server type yields an empty string and skips the method and port
                    // suffixes.
                    default:
                        return "";
                }
                if (!TextUtils.isEmpty(methodSection)) {
                    urlBuilder.append('/').append(methodSection);
                }
                // The port is appended after the method as a path segment, not as a host port.
                if (!TextUtils.isEmpty(portSection)) {
                    urlBuilder.append('/').append(portSection);
                }
                return urlBuilder.toString();
            }
        });
        // UserInfoConfig.baseUrl is given the school ID string computed above.
        UserInfoConfig.baseUrl = schoolId;

        UserInfoConfig.setUrlProvider(new UserInfoConfig.UrlProvider() {
            @Override
            public String getUrl(String curVersion) {
                // The version argument is ignored, and the profile URL is always serverUrl plus a
                // fixed path.
                return serverUrl + "/mobileapi/campus/user/getUserProfile";
            }
        });
    }
}

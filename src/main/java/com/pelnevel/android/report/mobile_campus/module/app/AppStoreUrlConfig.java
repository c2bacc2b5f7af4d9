/*
 * Builds app-store request addresses and picks the fragment shown for a tab. buildStoreUrl does
 * not use the inherited buildUrl. It starts from the sso_url string resource and appends the fixed
 * appstores, open and market parts itself. createTabFragment matches a tab title against two known
 * titles.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrlConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.view.AppFragmentV2;
import com.pelnevel.android.report.mobile_campus.module.app.view.MarketFragment;
import com.pelnevel.android.report.mobile_campus.module.app.view.NullFragment;

public class AppStoreUrlConfig extends BaseUrlConfig {

    /**
     * The title must not be null, since equals is called on it. A title that matches neither the
     * work string nor "市场" yields a NullFragment.
     */
    public static Fragment createTabFragment(String title) {
        String workTitle = BaseApplication.getApplication().getResources().getString(R.string.mobile_campus_work);
        if (title.equals(workTitle)) {
            return AppFragmentV2.newInstance();
        }
        String marketTitle = "市场";
        if (title.equals(marketTitle)) {
            return MarketFragment.newInstance();
        }
        return NullFragment.newInstance();
    }

    @Override
    public String getService() {
        return "appstores";
    }

    @Override
    public String getScope() {
        return "open";
    }

    @Override
    public String getController() {
        return "market";
    }

    /**
     * Joins sso_url, the three fixed parts and fullUrl with single slashes and skips empty parts.
     * For example, buildStoreUrl("list") gives sso_url + "/appstores/open/market/list", and an
     * empty or null fullUrl leaves no trailing slash.
     */
    public String buildStoreUrl(String fullUrl) {
        StringBuilder builder = new StringBuilder();
        builder.append(BaseApplication.getApplication().getString(R.string.sso_url));
        if (!TextUtils.isEmpty(getService())) {
            builder.append('/');
            builder.append(getService());
        }
        if (!TextUtils.isEmpty(getScope())) {
            builder.append('/');
            builder.append(getScope());
        }
        if (!TextUtils.isEmpty(getController())) {
            builder.append('/');
            builder.append(getController());
        }
        if (!TextUtils.isEmpty(fullUrl)) {
            builder.append('/');
            builder.append(fullUrl);
        }
        return builder.toString();
    }
}

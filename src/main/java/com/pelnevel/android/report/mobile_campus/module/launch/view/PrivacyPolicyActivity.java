/*
 * Displays the privacy policy page from a fixed layout. The only setup is the title bar text,
 * "隐私政策", which means privacy policy. It takes nothing from its intent and registers no listeners.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.TitleBar;
import com.pelnevel.android.report.mobile_campus.R;

public class PrivacyPolicyActivity extends BaseActivityEx {

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_privacy_policy;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        // The base title bar setup runs first, and the title is set afterwards so it is not
        // overwritten.
        super.configTitleBar(titleBar);
        titleBar.setTitle("隐私政策");
    }

    @Override
    public String getPageName() {
        return null;
    }

}

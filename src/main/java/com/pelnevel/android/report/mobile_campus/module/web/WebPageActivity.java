/*
 * Opens one web page in an in-app WebView. parseIntent fills the url and title fields, and
 * configTitleBar and initView read them later. Explicit extras take precedence, and the appInfo
 * bean fills only the fields that are still empty. The URL is loaded with JavaScript enabled.
 */
package com.pelnevel.android.report.mobile_campus.module.web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.TitleBar;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

/**
 * Shows a web page: the "url" extra, else the URL of the "appInfo" app. Without either the page
 * closes at once.
 */
public class WebPageActivity extends BaseActivityEx {

    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_web_page;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("navigationBarTitle");
        YDAPPInfo.DATABean appInfo = (YDAPPInfo.DATABean) intent.getSerializableExtra("appInfo");
        if (appInfo != null) {
            if (TextUtils.isEmpty(url)) {
                url = appInfo.getURL();
            }
            if (TextUtils.isEmpty(title)) {
                title = appInfo.getYYMC();
            }
        }
        // TextUtils treats null and "" alike. An empty url extra with no appInfo therefore also
        // returns false.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void configTitleBar(TitleBar titleBar) {
        super.configTitleBar(titleBar);
        // With no title found, whatever super.configTitleBar set stays in place.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void initView() {
        WebView webView = findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
    }

    @Override
    public String getPageName() {
        return "web";
    }
}

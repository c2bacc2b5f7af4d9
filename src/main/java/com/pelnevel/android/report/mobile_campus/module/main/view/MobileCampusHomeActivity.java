/*
 * Hosts a two-tab home screen that swaps the content fragment when a tab is selected. initView
 * adds the work and market tabs, shows the first tab's page and runs AppInitializer; initListener
 * then hooks tab selection to the same showTab. Each page comes from
 * AppStoreUrlConfig.createTabFragment given the tab's title text, so the titles decide which page
 * appears.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.AppStoreUrlConfig;
import com.pelnevel.android.report.mobile_campus.module.startup.AppInitializer;

/**
 * Home: the work and market tabs, each page made by AppStoreUrlConfig from the tab's title.
 */
public class MobileCampusHomeActivity extends BaseActivityEx {

    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_home;
    }

    @Override
    public void initView() {
        tabLayout = findView(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.mobile_campus_work)));
        tabLayout.addTab(tabLayout.newTab().setText("市场"));
        // The first page is shown here directly rather than through the selection listener, which
        // initListener adds.
        showTab(tabLayout.getTabAt(0));
        AppInitializer.run();
    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so its page is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showTab(TabLayout.Tab tab) {
        // replace drops whatever page was in fl_content, so each switch builds a fresh fragment
        // from the title.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, AppStoreUrlConfig.createTabFragment(String.valueOf(tab.getText())))
                .commit();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Any intent is accepted; the screen reads no extras.
        return true;
    }

    @Override
    public String getPageName() {
        return "home";
    }
}

package com.pelnevel.android.report.mobile_campus.module.app.view;

import com.pelnevel.android.report.mobile_campus.module.app.AppStoreUrlConfig;

/**
 * The market tab: the work tab's list, filled from the app store.
 */
public class MarketFragment extends AppFragmentV2 {

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    protected String getListUrl() {
        return new AppStoreUrlConfig().buildStoreUrl("list");
    }
}

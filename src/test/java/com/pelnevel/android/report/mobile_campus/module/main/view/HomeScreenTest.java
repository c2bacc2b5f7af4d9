/*
 * Tests the home screen for user t2001. The first tab lists the school apps, the initializer loads
 * global settings and triggers the phone-binding route, and the second tab shows the market apps.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static com.pelnevel.android.report.mobile_campus.TestSupport.await;
import static com.pelnevel.android.report.mobile_campus.TestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.TestSupport;
import com.pelnevel.android.report.mobile_campus.module.app.AppStoreUrlConfig;
import com.pelnevel.android.report.mobile_campus.module.app.view.NullFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeListsSchoolAndMarketAppsAndRunsInitializer() {
        Activity home = TestSupport.home("t2001");
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals("工作", tabs.getTabAt(0).getText());
        // The texts under fl_content, in order, are the tile names of the first tab.
        assertEquals(asList("校园圈", "通讯录", "缴费大厅", "图书馆", "校园邮箱"), texts(home.findViewById(R.id.fl_content)));
        GlobalInfo info = GlobalInfo.getInstance();
        // AppInitializer runs in the background, so the test waits for both the icon size and the
        // meeting flag before reading other settings.
        await(() -> "48".equals(info.getIconSize()) && info.isCanCreateMeeting());
        assertEquals(asList("payFee", "library"), info.getPhoneRequiredAppIds());
        // t2001: no phone, bindPhone "1", so AppInitializer opens BIND_PHONE, which here is its toast
        assertEquals("程序猿正在加班加点赶功能", ShadowToast.getTextOfLatestToast());

        tabs.getTabAt(1).select();
        // Selecting the second tab replaces fl_content with that tab's tiles, which load
        // asynchronously.
        await(() -> texts(home.findViewById(R.id.fl_content)).equals(asList("报修服务", "校园地图")));
        // createTabFragment returns a NullFragment for this tab name.
        assertTrue(AppStoreUrlConfig.createTabFragment("我的") instanceof NullFragment);
    }
}

/*
 * Tests app launching through the home screen, BaseMainFragment and AppLauncher against the local
 * server, which lists click records at /debug/clicks. reset starts the server and clears the
 * shared AppJumpInterceptor listener before and after each test. tap clicks a named app on home
 * and returns the next started intent, read by next. page builds WebPageActivity from an intent
 * and checks the loaded URL and title. bean makes a DATABean with YYID x and the given LX and URL.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import static com.pelnevel.android.lyyd.base.config.BaseConfig.launchConfig;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.TestSupport;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo.DATABean;
import com.pelnevel.android.report.mobile_campus.module.main.view.BaseMainFragment;
import com.pelnevel.android.report.mobile_campus.module.web.WebPageActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    private static final String WEB = WebPageActivity.class.getName();
    private Activity home;

    @Before
    @After
    public void reset() {
        TestSupport.startServer();
        AppJumpInterceptor.INSTANCE.setOnInterceptorListener(null);
    }

    @Test
    public void tappedAppsRecordTheClickAndOpenByType() throws Exception {
        // home logs s1001 in and waits for the work list and phone data, and clicks are counted
        // from this baseline.
        home = TestSupport.home("s1001");
        long before = clicks();
        Intent i = tap("通讯录");
        assertEquals("com.pelnevel.android.action.userInfo", i.getAction());
        assertEquals("userInfo", ((DATABean) i.getSerializableExtra("appInfo")).getYYID());
        assertEquals("searchPerson", i.getStringExtra("contactSearchType"));
        // The click record arrives in the background, so the count is polled.
        TestSupport.await(() -> clicks() == before + 1);
        // With activity checks on, Robolectric refuses an intent that no activity resolves. The
        // userInfo action then starts nothing, and a toast shows instead.
        shadowOf(home.getApplication()).checkActivities(true);
        assertNull(tap("通讯录"));
        assertEquals("程序猿正在加班加点赶功能", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getApplication()).checkActivities(false);
        // payFee needs a bound phone, which s1001 has: the normal launch
        i = tap("缴费大厅");
        // Class name and hasExtra are joined so one comparison shows WebPageActivity without an h5
        // extra.
        assertEquals(WEB + false, i.getComponent().getClassName() + i.hasExtra("h5"));
        // The URL and title come from appInfo here, and in the next call the explicit extras
        // override both.
        page(i, "http://127.0.0.1:18765/pay", "缴费大厅");
        page(new Intent(i).putExtra("url", "http://x/a").putExtra("navigationBarTitle", "通知"), "http://x/a", "通知");
        i = tap("图书馆");
        assertEquals(WEB + true, i.getComponent().getClassName() + i.getBooleanExtra("h5", false));
        // With the app's package not installed, the tap opens its download URL.
        assertEquals("http://127.0.0.1:18765/download/campusmail.apk", tap("校园邮箱").getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.campusmail";
        ComponentName main = new ComponentName(info.packageName, "M");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
        i = tap("校园邮箱");
        assertEquals(main, i.getComponent());
        assertEquals("campusmail://inbox", i.getDataString());

        Tapper tapper = new Tapper();
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().add(tapper, "t").commitNow();
        tapper.jumpToAppPage(bean("3", "http://x"));
        tapper.jumpToAppPage(bean("9", "http://x"));
        // Neither LX 3 nor LX 9 starts an activity here.
        assertNull(next());
        // Six home taps and two fragment jumps give eight records, one per launch attempt,
        // including the refused tap.
        TestSupport.await(() -> clicks() == before + 8);
    }

    @Test
    public void listenerStopsOrLetsEachLauncherGo() {
        BaseActivity host = Robolectric.buildActivity(WebPageActivity.class, new Intent().putExtra("url", "http://x"))
                .setup().get();
        // With no url extra and no appInfo, parseIntent fails and the activity is already
        // finishing after setup.
        assertTrue(Robolectric.buildActivity(WebPageActivity.class).setup().get().isFinishing());
        DATABean web = bean("4", "http://x/r");
        DATABean ext = new Gson().fromJson("{appIndependent:{packageName:'p',androidFile:'http://x/m.apk'}}", DATABean.class);
        // A listener returning true stops all four launchers: nothing starts and no toast is
        // shown.
        AppJumpInterceptor.INSTANCE.setOnInterceptorListener(a -> true);
        AppLauncher.openApp(host, web);
        AppLauncher.openPage(host, launchConfig, web);
        AppLauncher.openH5Page(host, launchConfig, web);
        AppLauncher.openNativeApp(host, ext);
        assertNull(next());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Returning false lets each launcher continue.
        AppJumpInterceptor.INSTANCE.setOnInterceptorListener(a -> false);
        AppLauncher.openApp(host, web);
        // The YYID x becomes the action suffix, as userInfo did for the home tap.
        assertEquals("com.pelnevel.android.action.x", next().getAction());
        AppLauncher.openH5Page(host, launchConfig, web);
        assertTrue(next().getBooleanExtra("h5", false));
        AppLauncher.openNativeApp(host, ext);
        // With package p not installed, openNativeApp starts the androidFile URL.
        assertEquals("http://x/m.apk", next().getDataString());
        // nobody logged in: openPage goes to the H5 page if the app has a URL, else nowhere
        AppLauncher.openPage(host, launchConfig, web);
        assertTrue(next().getBooleanExtra("h5", false));
        AppLauncher.openPage(host, launchConfig, bean("2", ""));
        assertNull(next());
        TestSupport.loginAs("s1001");
        AppLauncher.openPage(host, launchConfig, web);
        // Once a user is logged in, openPage opens the page without the h5 extra.
        assertFalse(next().hasExtra("h5"));
    }

    /**
     * Exposes jumpToAppPage as public so the test can call it on the attached fragment.
     */
    public static class Tapper extends BaseMainFragment {
        @Override
        public void jumpToAppPage(DATABean app) { super.jumpToAppPage(app); }
    }

    private static void page(Intent intent, String url, String title) {
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The title is read back from the support action bar.
        assertEquals(title, page.getSupportActionBar().getTitle());
    }

    private Intent tap(String name) {
        TestSupport.tap(home, name);
        return next();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static DATABean bean(String lx, String url) {
        return new Gson().fromJson("{YYID:'x',LX:'" + lx + "',URL:'" + url + "'}", DATABean.class);
    }

    /**
     * Counts the server's records for account s1001 with userType 1. An I/O error gives -1, so an
     * await on the count runs until it times out.
     */
    private static long clicks() {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:18765/debug/clicks").openStream(), "UTF-8")) {
            return Arrays.stream(new Gson().fromJson(in.nextLine(), Map[].class))
                    .filter(c -> "s1001".equals(c.get("account")) && "1".equals(c.get("userType"))).count();
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}

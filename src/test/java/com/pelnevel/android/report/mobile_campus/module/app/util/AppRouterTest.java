/*
 * Robolectric tests of in-app routing. They cover navigate calls on a host activity, special-app
 * interception for WeChat mini programs, the phone-binding prompt on a home tile, and the
 * school-circle launch chain down to its post list. Each test reads side effects through
 * Robolectric shadows: the next started intent from the application shadow, the latest toast and
 * the latest alert dialog. A route with a screen must start exactly that activity and show no
 * toast. A route without one must start nothing and show the fixed placeholder toast instead.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import static com.pelnevel.android.report.mobile_campus.TestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.report.mobile_campus.TestSupport;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusSchoolCircleLaunchActivity;
import com.pelnevel.android.report.mobile_campus.module.launch.view.SocialMainActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.MobileCampusHomeActivity;
import com.pelnevel.android.report.mobile_campus.module.web.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {

    @Test
    public void routesOpenTheirScreensOrToastWhenThereIsNone() {
        BaseActivity host = host();
        String login = MobileCampusLoginNewActivity.class.getName();
        // Each row pairs a route with the class name it should start, or null when it should start
        // nothing. LOGIN and SSO_FAILED both lead to the same login screen.
        String[][] routes = {{Routes.HOME, MobileCampusHomeActivity.class.getName()}, {Routes.LOGIN, login},
                {Routes.SSO_FAILED, login}, {Routes.DEVICE_VERIFY, null}, {Routes.BIND_PHONE, null}};
        for (String[] route : routes) {
            // Toasts are reset for every row so that a toast left by an earlier route cannot break
            // the null expectation of a later one.
            ShadowToast.reset();
            host.navigate(host, route[0], null);
            // getNextStartedActivity also removes the intent from the queue, so each row sees only
            // what its own navigate call started.
            Intent next = shadowOf(host.getApplication()).getNextStartedActivity();
            // Together with the toast check, this makes the outcomes exclusive: either a screen
            // started and no toast appeared, or nothing started and the placeholder toast
            // appeared.
            assertEquals(route[1], next == null ? null : next.getComponent().getClassName());
            assertEquals(route[1] == null ? "程序猿正在加班加点赶功能" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void miniProgramsNeedTheWeChatClient() {
        BaseActivity host = host();
        // Without WeChat installed, interception still returns true, meaning the id is handled,
        // and explains the problem in a toast.
        assertTrue(AppRouter.interceptSpecialApp("miniAPP_nlsc", host));
        assertEquals("请先安装微信客户端才能唤起能力商城小程序", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A package with WeChat's package name and an arbitrary signature is installed, so the
        // "client installed" check passes.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature("0123")};
        shadowOf(host.getPackageManager()).installPackage(wechat);
        assertTrue(AppRouter.interceptSpecialApp("scan_coolstudy", host));
        // Once the package is present, interception claims the id without showing a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // the real OpenSDK finds no genuine WeChat signature on this package, so it starts nothing
        assertNull(shadowOf(host.getApplication()).getNextStartedActivity());
    }

    @Test
    public void phoneRequiredAppAsksABindingFirstWithoutAPhone() {
        Activity home = TestSupport.home("t2001");
        ShadowToast.reset();
        TestSupport.tap(home, "缴费大厅");
        // For a user without a phone, a phone-required tile opens a confirmation dialog before
        // anything is started or toasted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此应用需绑定手机，手机号将同步至官方，请确保号码真实性！", shadowOf(dialog).getMessage());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Confirming follows the BIND_PHONE route. The await lets the dialog close before the
        // toast is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !dialog.isShowing());
        // BIND_PHONE has no screen in this program: its route shows this toast
        assertEquals("程序猿正在加班加点赶功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolCircleListsThePostsOfTheUsersSchool() {
        Activity home = TestSupport.home("t2001");
        TestSupport.tap(home, "校园圈");
        // Tapping the tile stores the user's school id in SocialConfig before the launch screen
        // starts.
        assertEquals("10001", SocialConfig.schoolId);
        Intent launch = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(MobileCampusSchoolCircleLaunchActivity.class.getName(), launch.getComponent().getClassName());
        // Setting up the launch activity with the captured intent runs its startup, which in turn
        // starts SocialMainActivity.
        Robolectric.buildActivity(MobileCampusSchoolCircleLaunchActivity.class, launch).setup();
        Intent social = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(SocialMainActivity.class.getName(), social.getComponent().getClassName());
        Activity posts = Robolectric.buildActivity(SocialMainActivity.class, social).setup().get();
        // Posts arrive asynchronously, so the test waits for the first author name before
        // comparing the full text list. That list ends with the screen title.
        TestSupport.await(() -> texts(posts.getWindow().getDecorView()).contains("李老师"));
        assertEquals(asList("李老师", "本周五下午举行春季运动会，请同学们准时参加。", "张小明", "图书馆三楼自习室新开放，座位很多。",
                "校园圈"), texts(posts.getWindow().getDecorView()));
    }

    /**
     * Builds a WebPageActivity with a url extra to serve as the BaseActivity host for navigate and
     * interception; its page content is never checked.
     */
    private static BaseActivity host() {
        return Robolectric.buildActivity(WebPageActivity.class, new Intent().putExtra("url", "http://x")).setup().get();
    }
}

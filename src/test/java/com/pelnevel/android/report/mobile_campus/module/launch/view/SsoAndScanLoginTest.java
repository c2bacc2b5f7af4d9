/*
 * Robolectric tests of the SSO ticket screen and the scan-login screen, each built with a ticket
 * or result extra and run against the local server. They cover a successful SSO login, and the
 * non-cancelable error dialog for an unknown ticket that logs the user out. They also cover
 * third-party QR codes that either launch an installed app or show a toast, confirming a scan code
 * for the current user, and cancelling a scan request. next consumes the oldest started intent, so
 * successive calls return launches in the order they happened.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import static com.pelnevel.android.report.mobile_campus.TestSupport.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.TestSupport;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.ScanLoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.main.view.MobileCampusHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SsoAndScanLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void ssoTicketLogsInOrShowsTheServerMessageAndLogsOut() {
        MobileCampusSSOActivity known = sso("ticket-s1001");
        // The ticket is exchanged in the background, so the test waits until the user is logged
        // in.
        await(LoginUtil::isLoggedIn);
        assertEquals("1001", SessionKeyStore.getCurrentUser().getUserId());
        assertTrue(known.isFinishing());
        assertEquals(MobileCampusHomeActivity.class.getName(), next());

        MobileCampusSSOActivity unknown = sso("ticket-none");
        // Right after setup the unknown ticket has not logged anyone in; the server's reply
        // arrives later as a dialog.
        assertFalse(LoginUtil.isLoggedIn());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录票据无效", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so the positive button is the only way out of this
        // screen.
        assertFalse(shadowOf(dialog).isCancelable());
        // A user with a token is set before confirming. The following isLoggedIn check then proves
        // that the button logs out the current session, rather than finding no session to begin
        // with.
        UserEntity user = new UserEntity();
        user.setToken("stale");
        SessionKeyStore.setCurrentUser(user);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(unknown::isFinishing);
        assertFalse(LoginUtil.isLoggedIn());
        assertEquals(MobileCampusLoginNewActivity.class.getName(), next());
    }

    @Test
    public void otherAppsCodesLaunchTheInstalledAppOrShowTheMessage() {
        // Each case holds the scanned text, the package it maps to, and the toast shown when that
        // package is not installed.
        String[][] cases = {{"https://login.weixin.qq.com/l/x", "com.tencent.mm", "你暂未安装微信哦"},
                {"https://txz.qq.com/p?k=x", "com.tencent.mobileqq", "你暂未安装QQ哦"},
                {"https://m.tb.cn/h.x", "com.taobao.taobao", "你暂未安装淘宝哦"}};
        for (String[] c : cases) {
            ScanLoginActivity missing = scan(c[0]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // When the app is missing, the screen stays open after the toast.
            assertFalse(missing.isFinishing());

            install(c[1]);
            ScanLoginActivity installed = scan(c[0]);
            assertTrue(installed.isFinishing());
            // The started intent targets the launcher activity registered by install.
            assertEquals(c[1] + ".Main", next());
        }
        // A null result shows an error toast and hides the submit button, so nothing can be
        // confirmed.
        ScanLoginActivity none = scan(null);
        assertEquals("扫描出错", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.tvSubmit).getVisibility());
    }

    @Test
    public void scanLoginConfirmsTheCodeForTheCurrentUser() {
        TestSupport.loginAs("s1001");
        ScanLoginActivity pending = scan("scan-code-1");
        // The account line joins the user's name and user id with two spaces.
        assertEquals("张小明  1001", ((TextView) pending.findViewById(R.id.tv_account)).getText().toString());
        assertTrue(pending.findViewById(R.id.ll_content).isShown());
        pending.findViewById(R.id.tvSubmit).performClick();
        await(pending::isFinishing);

        // Submitting the same code a second time is rejected with the expired-code toast, and the
        // screen stays open.
        ScanLoginActivity used = scan("scan-code-1");
        used.findViewById(R.id.tvSubmit).performClick();
        await(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(used.isFinishing());
    }

    @Test
    public void cancelGivesOnCancelledInsteadOfAResult() {
        TestSupport.loginAs("s1001");
        final List<String> events = new ArrayList<>();
        ScanLoginPresenter presenter = new ScanLoginPresenter();
        presenter.scan(new ResponseCallback<String>(String.class) {
            public void onSuccess(String code, String result, String message, String data, Object tag) {
                events.add("success");
            }

            public void onCancelled(String msg, Object tag) {
                events.add("cancelled");
            }

            public void onFinish(Object tag) {
                events.add("finish");
            }
        }).execute("scan-code-2");
        // Cancelling right after execute delivers onCancelled and then onFinish, and never
        // onSuccess.
        presenter.cancel();
        await(() -> events.contains("finish"));
        assertEquals(asList("cancelled", "finish"), events);
    }

    private MobileCampusSSOActivity sso(String ticket) {
        return Robolectric.buildActivity(MobileCampusSSOActivity.class, new Intent().putExtra("ticket", ticket))
                .setup().get();
    }

    private ScanLoginActivity scan(String result) {
        return Robolectric.buildActivity(ScanLoginActivity.class, new Intent().putExtra("result", result))
                .setup().get();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Registers a Main activity with a MAIN/LAUNCHER filter, so the package manager can resolve a
     * launcher activity for the package.
     */
    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }
}

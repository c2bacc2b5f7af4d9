/*
 * Robolectric tests of the login screen against the local server started in setUp. They cover
 * prefilling the last account, the server's hint tips, a plain login, the device check for
 * accounts with a bound mobile, empty-field and wrong-password handling, and the forget, privacy
 * and back links. The login helper builds a fresh activity, fills the account and password fields
 * and taps login. peek and next read the application's queue of started intents, and only next
 * consumes the intent. The push alias and tags are cleared before each test because the tests
 * assert what login writes into them.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import static com.pelnevel.android.report.mobile_campus.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.pelnevel.android.lyyd.base.route.Routes;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.BasePreferenceStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.user.UserCache;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.TestSupport;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * PageNavigator shows this text for routes that start no screen. The device-check test uses it
     * to detect the DEVICE_VERIFY route.
     */
    private static final String NO_SCREEN = "程序猿正在加班加点赶功能";

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The JPushInterface fields are static, so clearing them keeps one test's login from
        // leaking alias and tags into the next test.
        JPushInterface.alias = null;
        JPushInterface.tags = new HashSet<>();
    }

    @Test
    public void startPrefillsLastAccountAndAppliesServerTips() throws Exception {
        UserCache.setLastAccount("s1001");
        Activity a = TestSupport.launch().get();
        // Waiting until tvForget is shown orders the asserts after the screen's initial load.
        await(() -> view(a, R.id.tvForget).isShown());
        assertEquals("s1001", text(a, R.id.tiAccount));
        assertEquals("忘记密码？", text(a, R.id.tvForget));
        assertEquals("学号/工号", view(a, R.id.tiAccount).getHint().toString());
        // The stand-in serves one "a;b" whose password part equals the layout's hint, so the activity's
        // own tips callback is fed the other cases.
        tip(a, "卡号;口令");
        assertEquals("卡号", view(a, R.id.tiAccount).getHint().toString());
        assertEquals("口令", view(a, R.id.tiPwd).getHint().toString());
        // Without a semicolon, the whole text replaces only the password hint, and the account
        // hint keeps "卡号" from the previous call.
        tip(a, "新口令");
        assertEquals("卡号", view(a, R.id.tiAccount).getHint().toString());
        assertEquals("新口令", view(a, R.id.tiPwd).getHint().toString());
        // An empty part after the semicolon leaves the password hint unchanged, while the account
        // hint is still replaced.
        tip(a, "工号;");
        assertEquals("工号", view(a, R.id.tiAccount).getHint().toString());
        assertEquals("新口令", view(a, R.id.tiPwd).getHint().toString());
    }

    @Test
    public void loginWithoutMobileStoresUserAndGoesHome() throws Exception {
        login("t2001", "123456");
        await(() -> peek() != null);
        // Routes.HOME is compared directly with the component's class name, so the route constant
        // holds the home screen's class name.
        assertEquals(Routes.HOME, next().getComponent().getClassName());
        assertTrue(LoginUtil.isLoggedIn());
        assertEquals("2001", SessionKeyStore.getCurrentUser().getUserId());
        assertEquals("t2001", UserCache.getLastAccount());
        // For t2001, login registers the user id as the push alias and the role as the only tag.
        assertEquals("2001", JPushInterface.alias);
        assertEquals(new HashSet<>(Arrays.asList("teacher")), JPushInterface.tags);
    }

    @Test
    public void boundMobileRunsTheDeviceCheck() throws Exception {
        // ANDROID_ID is set before login because the device check compares it with the device
        // bound to the account; this id does not pass that check.
        androidId("unknown-device");
        Activity a = login("s1001", "123456");
        // ProgressDialog is itself an AlertDialog subclass, so the wait excludes it in order to
        // catch the verification dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobile_campus_device_verify_tips),
                shadowOf(dialog).getMessage().toString());
        // Alias and tags are already set while verification is still pending.
        assertEquals("jp-s1001", JPushInterface.alias);
        assertEquals(new HashSet<>(Arrays.asList("student", "grade2023")), JPushInterface.tags);
        // Reading with a default of true shows that the flag was actually written as false, not
        // merely missing.
        assertFalse(BasePreferenceStore.prefs("device_verify").getBoolean("verified", true));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // DEVICE_VERIFY has no screen here: PageNavigator shows its toast instead of starting it.
        await(() -> NO_SCREEN.equals(ShadowToast.getTextOfLatestToast()));
        // Confirming finishes the login screen. No intent is queued, because the route only
        // toasted.
        assertTrue(a.isFinishing());
        assertNull(peek());

        // A second login from a device id that passes the check goes straight home and stores
        // verified as true. The default of false proves the value was written.
        androidId("device-bound-1");
        login("s1001", "123456");
        await(() -> peek() != null);
        assertEquals(Routes.HOME, next().getComponent().getClassName());
        assertTrue(BasePreferenceStore.prefs("device_verify").getBoolean("verified", false));
    }

    @Test
    public void emptyFieldsSendNothingAndWrongPasswordKeepsAccount() throws Exception {
        String empty = RuntimeEnvironment.getApplication().getString(R.string.username_and_password_are_not_allowed_to_be_empty);
        // An account of only spaces counts as empty, just like an empty password.
        for (String[] input : new String[][] {{"  ", "123456"}, {"s1001", ""}}) {
            ShadowToast.reset();
            Activity a = login(input[0], input[1]);
            // The fixed sleep followed by an await that is always true gives any background
            // request time to show a dialog or a second toast. The count and null-dialog checks
            // then show that no request was made.
            Thread.sleep(300);
            await(() -> true);
            assertEquals(empty, ShadowToast.getTextOfLatestToast());
            assertEquals(1, ShadowToast.shownToastCount());
            assertNull(ShadowDialog.getLatestDialog());
        }
        Activity a = login("s1001", "bad");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password clears only the password field, so the user can retry without retyping
        // the account.
        assertEquals("", text(a, R.id.tiPwd));
        assertEquals("s1001", text(a, R.id.tiAccount));
        assertFalse(LoginUtil.isLoggedIn());
        assertNull(peek());
    }

    @Test
    public void linksAndBackOpenTheirPages() throws Exception {
        Activity a = TestSupport.launch().get();
        await(() -> view(a, R.id.tvForget).isShown());
        view(a, R.id.tvForget).performClick();
        Intent web = next();
        assertEquals(Routes.WEB_PAGE, web.getComponent().getClassName());
        // The forget link opens the web-page route with the local server's forget URL.
        assertEquals("http://127.0.0.1:18765/forget", web.getStringExtra("url"));
        view(a, R.id.tv_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
        // Back starts an intent for the LOGIN route and finishes this instance.
        a.onBackPressed();
        assertEquals(Routes.LOGIN, next().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static Activity login(String account, String password) throws Exception {
        Activity a = TestSupport.launch().get();
        ((TextView) view(a, R.id.tiAccount)).setText(account);
        ((TextView) view(a, R.id.tiPwd)).setText(password);
        view(a, R.id.tvLogin).performClick();
        return a;
    }

    @SuppressWarnings("unchecked")
    private static void tip(Activity a, String text) throws Exception {
        PassTips tips = new PassTips();
        tips.lyyd3_pass_tip = text;
        ((ResponseCallback<PassTips>) field(field(a, "loginPresenter"), "passTipsCallback"))
                .onSuccess("0", "", "", tips, null);
    }

    private static void androidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * getDeclaredField sees only fields declared on the exact runtime class, not inherited ones,
     * so a field on a superclass would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static TextView view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return view(a, id).getText().toString();
    }

    /**
     * Unlike next, this leaves the intent in the queue, so the await loops can poll without
     * consuming it.
     */
    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

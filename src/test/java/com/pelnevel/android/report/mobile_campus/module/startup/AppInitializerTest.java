package com.pelnevel.android.report.mobile_campus.module.startup;

import static com.pelnevel.android.report.mobile_campus.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    private final GlobalInfo info = GlobalInfo.getInstance();

    @Before
    public void setUp() {
        TestSupport.startServer();
        info.init();
    }

    @Test
    public void runAfterLoginStoresTheServerAnswersAndAsksToBindPhone() {
        // The home screen runs AppInitializer.run(); BIND_PHONE has no screen, so navigating shows the toast.
        TestSupport.home("t2001");
        await(() -> "程序猿正在加班加点赶功能".equals(ShadowToast.getTextOfLatestToast())
                && info.isCanCreateMeeting() && "48".equals(info.getIconSize()));
        assertFalse(info.getPhoneStatus().hasPhone);
        assertEquals("1", info.getPhoneStatus().bindPhone);
        assertTrue(info.getPhoneStatus().message);
        assertEquals(Arrays.asList("payFee", "library"), info.getPhoneRequiredAppIds());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void canCreateMeetingComesFromTheServerElseFromUserType() throws Exception {
        run(null, null);
        Thread.sleep(500);
        await(() -> true);
        assertEquals("", info.getIconSize());
        TestSupport.loginAs("t2001");
        // The server says yes by token; the user-type fallback would say no for type "1".
        run(SessionKeyStore.getCurrentUser().getToken(), "1");
        await(info::isCanCreateMeeting);
        // An unknown token fails the request: user type "2" may create meetings.
        run("unknown-token", "2");
        await(info::isCanCreateMeeting);
    }

    private void run(String token, String userType) {
        UserEntity user = new UserEntity();
        user.setUserId("2001");
        user.setToken(token);
        user.setUserType(userType);
        SessionKeyStore.setCurrentUser(user);
        info.init();
        AppInitializer.run();
    }
}

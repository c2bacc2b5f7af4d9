/*
 * Starts the app as the launcher would, after the local server is up. Checks that the application
 * is a BaseApplication. Checks that the first screen is MobileCampusLoginNewActivity, with visible
 * TextInputEditText fields for account and password and a visible login button.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.module.launch.view.MobileCampusLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // startServer also sets an empty UserEntity as the current user before the launch.
        TestSupport.startServer();
        Activity activity = TestSupport.launch().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(activity instanceof MobileCampusLoginNewActivity);
        View account = activity.findViewById(R.id.tiAccount);
        View password = activity.findViewById(R.id.tiPwd);
        TextView login = activity.findViewById(R.id.tvLogin);
        assertTrue(account instanceof TextInputEditText && account.isShown());
        assertTrue(password instanceof TextInputEditText && password.isShown());
        assertTrue(login.isShown());
        assertEquals("登录", login.getText().toString());
    }
}

/*
 * A single method drives the whole run: launch, settle, print, then optionally fill both fields,
 * click login and wait. The wait ends on whichever comes first: a started activity, an AlertDialog
 * or a toast. With no next activity it prints the toast, else the dialog message, else nothing.
 * Otherwise it builds the started activity from its intent and prints it once more than three
 * texts are visible.
 */
package com.pelnevel.android.report.mobile_campus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the school server stand-in, then the app as Android would,
 * prints what the first screen shows and, given -Daccount and -Dpassword, logs in through the screen
 * and prints what comes next. Not a test: it runs only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity login = TestSupport.launch().get();
        // The await, sleep and await steps drain the main looper, give background requests half a
        // second, and drain again, so the printed screen reflects their responses.
        TestSupport.await(() -> true);
        Thread.sleep(500);
        TestSupport.await(() -> true);
        show(login);
        String account = System.getProperty("account");
        String password = System.getProperty("password");
        // If either property is missing, only the first screen is printed.
        if (account == null || password == null) {
            return;
        }
        ((TextView) login.findViewById(R.id.tiAccount)).setText(account);
        ((TextView) login.findViewById(R.id.tiPwd)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof AlertDialog || toast() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("== stays on the login screen: "
                    + (toast() != null ? toast() : ShadowDialog.getLatestDialog() instanceof AlertDialog
                    ? shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage() : ""));
            return;
        }
        // The class named in the intent's component is built with that same intent.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // More than three visible texts is taken as the next screen having loaded.
        TestSupport.await(() -> TestSupport.texts(home.getWindow().getDecorView()).size() > 3);
        show(home);
    }

    private static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Prints the class name and title, then each visible text or [hint] under the decor view, one
     * per line.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}

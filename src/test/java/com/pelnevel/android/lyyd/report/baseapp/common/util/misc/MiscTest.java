/*
 * Robolectric tests for two small helpers. ClickThrottle lets at most one click through per
 * interval. BroadcastSender's broadcast reaches a registered receiver once the main looper is
 * idled. Both tests record into the shared got list.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.misc;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    private final List<String> got = new ArrayList<>();

    @Test
    public void throttleLetsOneClickThroughPerInterval() throws Exception {
        ClickThrottle.ClickAction action = () -> got.add("click");
        // Waits out any earlier throttled click, so the first call here goes through.
        Thread.sleep(250);
        ClickThrottle.throttleClick(action, 200);
        ClickThrottle.throttleClick(action, 200);
        assertEquals(1, got.size());
        Thread.sleep(250);
        ClickThrottle.throttleClick(action, 200);
        // The one-argument call is refused right after a click, so its default interval is above
        // zero.
        ClickThrottle.throttleClick(action);
        assertEquals(2, got.size());
    }

    @Test
    public void sendBroadcastReachesAReceiver() {
        String action = "com.pelnevel.android.action.test";
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(action));
        BroadcastSender.sendBroadcast(action);
        // Receivers run on the main looper, which must be idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(action), got);
    }
}

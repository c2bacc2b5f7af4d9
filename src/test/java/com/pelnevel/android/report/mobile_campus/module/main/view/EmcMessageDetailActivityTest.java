/*
 * Tests the message detail screen in two modes: content passed directly in extras, and content
 * loaded from the server by xlh and channelCode. In the extras mode, the sender and time lines get
 * a label prefix and are hidden when their extras are absent. In the server mode the title view is
 * hidden. The MultiStateView switches to the content state on success, or to the error state with
 * a toast on failure.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static com.pelnevel.android.report.mobile_campus.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmcMessageDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void showsTheMessageFromTheExtras() {
        EmcMessageDetailActivity a = open(new Intent().putExtra("title", "放假通知").putExtra("CONTENT", "五一放假五天")
                .putExtra("SENDBY", "教务处").putExtra("SENDTIME", "2024-04-20"));
        assertEquals("放假通知", text(a, R.id.tvTitle));
        assertEquals("五一放假五天", text(a, R.id.tvContent));
        // The sender and time values are shown after a fixed label prefix.
        assertEquals("发布人员：教务处", text(a, R.id.tvSendBy));
        assertEquals("发布日期：2024-04-20", text(a, R.id.tvTime));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvTime).getVisibility());

        // Without SENDBY and SENDTIME extras, both lines are GONE rather than showing an empty
        // label.
        EmcMessageDetailActivity bare = open(new Intent().putExtra("title", "t").putExtra("CONTENT", "c"));
        assertEquals(View.GONE, bare.findViewById(R.id.tvSendBy).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.tvTime).getVisibility());
    }

    @Test
    public void loadsTheMessageFromTheServerOrShowsTheError() {
        // Loading from the server needs a logged-in user, so the test logs in as t2001 first.
        TestSupport.loginAs("t2001");
        EmcMessageDetailActivity a = open(new Intent().putExtra("xlh", "msg-1001").putExtra("channelCode", "notice"));
        // Content arrives asynchronously; an empty tvContent means the load has not finished yet.
        await(() -> text(a, R.id.tvContent).length() > 0);
        assertEquals("期末考试将于1月8日开始，请按考场安排准时参加。", text(a, R.id.tvContent));
        assertEquals(View.GONE, a.findViewById(R.id.tvTitle).getVisibility());
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(a));

        EmcMessageDetailActivity unknown = open(new Intent().putExtra("xlh", "msg-9999").putExtra("channelCode", "notice"));
        await(() -> state(unknown) == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("获取消息详情出错 , 请稍后再试", ShadowToast.getTextOfLatestToast());
        // On error the content view stays empty and only the multi-state error is shown.
        assertEquals("", text(unknown, R.id.tvContent));
    }

    private static EmcMessageDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(EmcMessageDetailActivity.class, intent).setup().get();
    }

    private static String text(EmcMessageDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int state(EmcMessageDetailActivity a) {
        return ((MultiStateView) a.findViewById(R.id.common_multi_state_view)).getViewState();
    }
}

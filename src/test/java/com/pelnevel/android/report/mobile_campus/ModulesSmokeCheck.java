package com.pelnevel.android.report.mobile_campus;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;
import com.pelnevel.android.lyyd.meeting.widget.*;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.url.UrlBuilder;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.util.ScheduleTimeUtil;
import com.pelnevel.android.lyyd.schedule.widget.DateView;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.report.mobile_campus.module.launch.view.SocialMainActivity;
import com.pelnevel.android.report.mobile_campus.module.main.view.DateLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ModulesSmokeCheck {

    static List<AppCompatEditText> edits(View v, List<AppCompatEditText> out) {
        if (v instanceof AppCompatEditText) out.add((AppCompatEditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void widgets() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        OutsidePersonLayout l = new OutsidePersonLayout(a);
        l.setInputNameAndSmsAndEmailState();
        l.addOutsidePersonView();
        assertFalse(l.isDataLegal());
        assertEquals("外部人员数据不能有空项", ShadowToast.getTextOfLatestToast());
        List<AppCompatEditText> e = edits(l, new ArrayList<>());
        assertEquals(3, e.size());
        e.get(0).setText("A"); e.get(1).setText("123"); e.get(2).setText("a@b.cn");
        assertFalse(l.isDataLegal());
        assertEquals("外部人员手机格式不对", ShadowToast.getTextOfLatestToast());
        e.get(1).setText("13800138000");
        System.out.println("legal=" + l.isDataLegal() + " " + ShadowToast.getTextOfLatestToast());
        l.addOutsidePersonView();
        e = edits(l, new ArrayList<>());
        e.get(3).setText("B"); e.get(4).setText("13900139000"); e.get(5).setText("c@d.cn");
        OutsidePersonLayout.OutsidePersonData d = l.getData();
        System.out.println(d.name + "|" + d.phone + "|" + d.mail);
        l.setInputNameAndEmailState();
        l.addOutsidePersonView();
        e = edits(l, new ArrayList<>());
        e.get(0).setText("C"); e.get(1).setText("x");
        assertFalse(l.isDataLegal());
        assertEquals("外部人员邮箱格式不对", ShadowToast.getTextOfLatestToast());
        l.setInputNameAndSmsState(); l.addOutsidePersonView();
        l.setInputNameState(); l.addOutsidePersonView();
        edits(l, new ArrayList<>()).get(0).setText("N");
        d = l.getData();
        System.out.println(d.name + "|" + d.phone + "|" + d.mail);

        WeekPlanDetailFileView f = new WeekPlanDetailFileView(a);
        MeetingObj.ATTACHMENTLISTBean b = new MeetingObj.ATTACHMENTLISTBean();
        b.FILENAME = "x.doc"; b.DOWNLOAD_URL = "http://u";
        f.setData(Collections.singletonList(b));
        new WeekPlanDetailItemView(a).setData(R.drawable.mobile_campus_meeting_add_small, "t", "v");
        new WeekPlanDetailLongTextItemView(a).setData(R.drawable.mobile_campus_meeting_add_small, "t", "v", 3);

        DateLinearLayout dl = new DateLinearLayout(a);
        List<CalendarItem> items = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) { items.add(new CalendarItem(c.getTime(), i == 2)); c.add(Calendar.DAY_OF_MONTH, 1); }
        dl.setData(items, true);
        final List<CalendarItem> clicked = new ArrayList<>();
        dl.setOnDatePickListener(new DateLinearLayout.OnDatePickListener() {
            public void onTodayBound(DateView view) {}
            public void onDateClick(DateView v, CalendarItem item) { clicked.add(item); }
        });
        ViewGroup cont = dl.findViewById(com.pelnevel.android.lyyd.schedule.R.id.date_container);
        cont.getChildAt(4).performClick();
        assertSame(items.get(4), clicked.get(0));
        assertTrue(cont.getChildAt(4).isSelected());
        assertFalse(cont.getChildAt(2).isSelected());
        System.out.println(((TextView) cont.getChildAt(4)).getText());
        System.out.println(ScheduleTimeUtil.formatTimeRange("2019-05-06 09:30:00", "2019-05-06 11:00:00") + " " + ScheduleTimeUtil.formatTimeRange("09:30", null));
    }

    @Test
    public void social() {
        TestSupport.startServer();
        SocialConfig.schoolId = "10001";
        SocialConfig.setUrlBuilder(new UrlBuilder() {
            public String buildUrl(ServerType t, String p, String m, String s, String method) {
                return "http://127.0.0.1:18765/mobileapi/campus/" + method;
            }
        });
        final Activity a = Robolectric.buildActivity(SocialMainActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(com.pelnevel.android.lyyd.social.R.id.social_list);
        TestSupport.await(() -> list.getAdapter() != null);
        System.out.println(a.getTitle() + " " + list.getAdapter().getCount() + " " + TestSupport.texts(a.getWindow().getDecorView()));
        assertEquals(2, list.getAdapter().getCount());
    }
}

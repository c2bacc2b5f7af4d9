/*
 * Tests selection in DateLinearLayout: binding a week that contains a today item, tapping a day,
 * and rebinding with and without reselection. The listener records each call as text with the
 * child index, so the order of callbacks can be compared as one string. selected lists the indices
 * of the children that report isSelected.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;
import com.pelnevel.android.lyyd.schedule.widget.DateView;
import com.pelnevel.android.report.mobile_campus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DateLinearLayoutTest {

    @Test
    public void selectionMovesOnTapAndTodayIsReported() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DateLinearLayout layout = new DateLinearLayout(a);
        a.setContentView(layout);
        ViewGroup days = layout.findViewById(R.id.date_container);
        List<String> calls = new ArrayList<>();
        layout.setOnDatePickListener(new DateLinearLayout.OnDatePickListener() {
            @Override
            public void onTodayBound(DateView v) {
                calls.add("today " + days.indexOfChild(v));
            }

            @Override
            public void onDateClick(DateView v, CalendarItem item) {
                calls.add("click " + days.indexOfChild(v) + (item == v.getCalendarItem()));
            }
        });
        List<CalendarItem> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Seven consecutive days, where 86400000 ms is one day, starting at day 100 after the
            // epoch. Only index 2 is marked as today.
            week.add(new CalendarItem(new Date(86400000L * (100 + i)), i == 2));
        }
        // Binding with true selects today at bind time and fires no callback.
        layout.setData(week, true);
        assertEquals("[2]", selected(days));
        assertTrue(calls.isEmpty());
        days.getChildAt(4).performClick();
        // The second tap on an already selected day adds no call; the list later holds only one
        // click.
        days.getChildAt(4).performClick();
        assertEquals("[4]", selected(days));
        // Binding with false reports today through onTodayBound but keeps the day selected by the
        // tap.
        layout.setData(week, false);
        assertEquals("[click 4true, today 2]", calls.toString());
        assertEquals("[4]", selected(days));
        // rebound with no today: the old selection is gone, so tapping that day selects it again
        week.set(2, new CalendarItem(new Date(86400000L * 102), false));
        // Rebinding with true when no item is today clears every selection.
        layout.setData(week, true);
        assertEquals("[]", selected(days));
        days.getChildAt(4).performClick();
        assertEquals("[4]", selected(days));
        assertEquals("[click 4true, today 2, click 4true]", calls.toString());
    }

    private static String selected(ViewGroup days) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).isSelected()) {
                out.add(i);
            }
        }
        return out.toString();
    }
}

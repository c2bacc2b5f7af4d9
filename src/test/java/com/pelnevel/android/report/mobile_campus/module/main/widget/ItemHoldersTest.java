package com.pelnevel.android.report.mobile_campus.module.main.widget;

import static com.pelnevel.android.report.mobile_campus.TestSupport.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.*;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem.DataScheduleBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ItemHoldersTest {
    private Activity a;
    private FrameLayout parent;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        a.setContentView(parent = new FrameLayout(a));
    }

    @Test
    public void scheduleHolderBindsEachTypeAndTimeRange() {
        ScheduleItemHolder h = new ScheduleItemHolder(a, parent);
        parent.addView(h.getView());
        String[][] cases = {{"2", "[T, 周计划, 09:30-11:00, A]meeting"}, {"1", "[T, 09:30-11:00, A]meeting"},
                {"4,SCHEDULE_COLOR:1", "[T, 紧急, 09:30-11:00, L]plan"}, {"3", "[T, 09:30-11:00, A]meeting"},
                {"4,SCHEDULE_COLOR:2", "[T, 重要, 09:30-11:00, L]plan"}, {"4,SCHEDULE_COLOR:9", "[T, 09:30-11:00, L]plan"},
                {"5,JSSJ:''", "[K, 09:30, S]schedule"}, {"6,KSSJ:''", "[K, S]schedule"}};
        for (String[] c : cases) {
            h.bind(new Gson().fromJson("{TITLE:T,ADDRESS:A,LOCATE:L,KCMC:K,SKDD:S,KSSJ:'2019-05-06 09:30:00',"
                    + "JSSJ:'2019-05-06 11:00:00',TASK_TYPE:" + c[0] + "}", DataScheduleBean.class));
            int icon = shadowOf(((ImageView) h.getView().findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId();
            assertEquals(c[1], texts(h.getView()) + a.getResources().getResourceEntryName(icon).substring(14));
        }
    }

    @Test
    public void todoHolderSplitsDateAndTime() {
        TodoItemHolder h = new TodoItemHolder(a, parent);
        parent.addView(h.getView());
        h.bind(new Gson().fromJson("{subject:S,docCreated:'2019-05-06 09:05'}", DataTodoBean.class));
        assertEquals("[S, 2019-05-06, 09:05]", texts(h.getView()).toString());
        h.bind(new Gson().fromJson("{subject:S,docCreated:明天上午}", DataTodoBean.class));
        assertEquals("[S, 明天上午]", texts(h.getView()).toString());
    }
}

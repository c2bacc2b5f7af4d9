/*
 * Robolectric tests for meeting widgets hosted in a vertical LinearLayout of a plain Activity.
 * OutsidePersonLayout adds a row of external-person fields when its input button is tapped. It
 * adds the row only if every field of the existing rows is valid, and shows a toast otherwise. The
 * week-plan detail views are checked for phone links, folding long text and attachment lists.
 * Helpers find edit fields by focus order, count rows in the container, and join getData()'s name,
 * phone and mail columns with '|'.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import static com.pelnevel.android.report.mobile_campus.TestSupport.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj.ATTACHMENTLISTBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MeetingWidgetsTest {
    /**
     * The toasts for an empty field and for a malformed phone number. Tests compare them with
     * ShadowToast's latest text.
     */
    private static final String EMPTY = "外部人员数据不能有空项", PHONE = "外部人员手机格式不对";
    private static final int ICON = R.drawable.mobile_campus_meeting;
    private Activity a;
    private LinearLayout root;
    private OutsidePersonLayout layout;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        a.setContentView(root = new LinearLayout(a));
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(layout = new OutsidePersonLayout(a));
    }

    @Test
    public void outsideNameModeAddsRowsOnlyWhenEveryNameIsFilled() {
        // A standalone item built with mode 0 reports false. Its three getters concatenate to an
        // empty string, and no toast exists yet, so the whole string is "false|null".
        OutsidePersonItemView old = new OutsidePersonItemView(a, 0);
        assertEquals("false|null", old.isDatalegal() + old.getNameString() + old.getPhoneString() + old.getMailString()
                + "|" + getLatestToast());
        // The single empty row yields three empty columns, so only the two separators remain.
        assertEquals("||", data());
        // Both taps are refused while the only row is empty. The count stays 1 and the EMPTY toast
        // appears.
        tap();
        tap();
        assertEquals(1, rows());
        assertEquals(EMPTY, getTextOfLatestToast());
        fill(0, "张三");
        tap();
        // Focus sits on row 0 before the tap, so the check after it shows that the new row takes
        // focus.
        edit(0).requestFocus();
        tap();
        assertEquals(2, rows());
        assertTrue(edit(1).hasFocus());
        fill(1, "李四");
        // Names are joined with commas in row order. Phone and mail stay empty in name-only mode.
        assertEquals("张三,李四||", data());
    }

    @Test
    public void outsideSmsAndMailModesCheckFormatsAndJoinColumns() {
        // Arguments are the mode switch, the row values, the field index to break, the bad text,
        // the expected toast and the expected joined data. In SMS mode field 1 is the phone, and
        // "123" is rejected with PHONE.
        mode(() -> layout.setInputNameAndSmsState(), "A,13800000000", "B,13900000000", 1, "123", PHONE,
                "A,B|13800000000,13900000000|");
        mode(() -> layout.setInputNameAndEmailState(), "A,a@x.cn", "B,b@x.cn", 1, "a@", "外部人员邮箱格式不对",
                "A,B||a@x.cn,b@x.cn");
        // A ten-digit number is also rejected as a phone.
        mode(() -> layout.setInputNameAndSmsAndEmailState(), "A,13800000000,a@x.cn", "B,13900000000,b@x.cn", 1,
                "1380000000", PHONE, "A,B|13800000000,13900000000|a@x.cn,b@x.cn");
    }

    @Test
    public void phoneLinkDialsTheTrimmedNumber() {
        WeekPlanDetailItemView item = new WeekPlanDetailItemView(a);
        root.addView(item);
        // The spaces around the number are removed before it becomes the tel: URI.
        item.setData(ICON, "电话", " 13800000000 ");
        item.enablePhoneLink();
        item.findViewById(R.id.tvValue).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000000", dial.getAction() + " " + dial.getDataString());
        // A blank value makes the click start nothing.
        item.setData(ICON, "电话", "  ");
        item.findViewById(R.id.tvValue).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void longTextFoldsAndExpands() {
        WeekPlanDetailLongTextItemView longText = new WeekPlanDetailLongTextItemView(a);
        WeekPlanDetailLongTextItemView shortText = new WeekPlanDetailLongTextItemView(a);
        root.addView(longText);
        root.addView(shortText);
        longText.setData(ICON, "内容", "1\n2\n3\n4\n5", 3);
        shortText.setData(ICON, "内容", "1\n2", 3);
        // Runs the posted main-thread tasks before the fold state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView value = longText.findViewById(R.id.tvValue), toggle = longText.findViewById(R.id.tv_up);
        assertTrue(longText.findViewById(R.id.ll_up1).isShown());
        // Each pass checks the state and then clicks. The states cycle through collapsed (3
        // lines), expanded (Integer.MAX_VALUE) and collapsed again.
        for (String text : new String[]{"查看全部", "收起", "查看全部"}) {
            assertEquals(text, toggle.getText().toString());
            assertEquals(text.equals("收起") ? Integer.MAX_VALUE : 3, value.getMaxLines());
            toggle.performClick();
        }
        // Two lines fit within the limit of 3, so the toggle row is not shown.
        assertFalse(shortText.findViewById(R.id.ll_up1).isShown());
    }

    @Test
    public void fileViewListsAttachmentsAndReportsTheTappedOne() {
        WeekPlanDetailFileView files = new WeekPlanDetailFileView(a);
        root.addView(files);
        // Gson accepts the unquoted keys and values here as lenient JSON.
        files.setData(Arrays.asList(new Gson().fromJson("[{FILENAME:a.doc,DOWNLOAD_URL:'u/a'},"
                + "{FILENAME:b.pdf,DOWNLOAD_URL:'u/b'}]", ATTACHMENTLISTBean[].class)));
        List<String> got = new ArrayList<>();
        files.setOnDownloadListener((name, url) -> got.add(name + " " + url));
        ViewGroup rows = files.findViewById(R.id.layoutContainer);
        assertEquals("[a.doc, b.pdf]", texts(rows).toString());
        // Clicking the second row reports that row's own name and URL.
        rows.getChildAt(1).performClick();
        assertEquals("[b.pdf u/b]", got.toString());
    }

    /**
     * Traces one mode. The first tap, with the row empty, is refused. Filling the row and breaking
     * field bad is refused again with the given toast. Refilling row 0 lets the tap add row 2.
     */
    private void mode(Runnable set, String row1, String row2, int bad, String badValue, String toast, String expected) {
        set.run();
        tap();
        fill(0, row1);
        edit(bad).setText(badValue);
        tap();
        assertEquals(1, rows());
        assertEquals(toast, getTextOfLatestToast());
        fill(0, row1);
        tap();
        // The fields per row equal the comma parts of row1, so row 2 starts at that focus index.
        // In SMS mode that index is 2.
        fill(row1.split(",").length, row2);
        assertEquals(2, rows());
        assertEquals(expected, data());
    }

    /**
     * Writes the comma parts of values into consecutive fields, starting at index from.
     */
    private void fill(int from, String values) {
        for (String v : values.split(",")) {
            edit(from++).setText(v);
        }
    }

    private void tap() {
        layout.findViewById(R.id.meeting_outside_input).performClick();
    }

    private int rows() {
        // Rows are the children of the container's first child.
        return ((ViewGroup) ((ViewGroup) layout.findViewById(R.id.meeting_outside_container)).getChildAt(0)).getChildCount();
    }

    private String data() {
        OutsidePersonLayout.OutsidePersonData d = layout.getData();
        return d.name + "|" + d.phone + "|" + d.mail;
    }

    private TextView edit(int i) {
        // Fields come in forward focus order across all rows, so the index is row × fields per row
        // + column.
        return (TextView) layout.getFocusables(View.FOCUS_FORWARD).get(i);
    }
}

/*
 * Renders one CalendarItem as a centered two-line label, weekday character over day of month, and
 * keeps its colors in step with the selection state. setData stores the item and sets the text,
 * and setSelected updates the framework state; both end in updateColors, so the colors follow
 * whichever changed last. The today color reads the stored item, so it can only show once setData
 * has run.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.pelnevel.android.lyyd.schedule.R;
import com.pelnevel.android.lyyd.schedule.entity.CalendarItem;

import java.util.Calendar;

/**
 * One day of the week strip: weekday over day of month. Selected is white on blue; today is blue.
 */
public class DateView extends AppCompatTextView {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private CalendarItem calendarItem;

    public DateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public DateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(CalendarItem item) {
        calendarItem = item;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(item.date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // WEEKDAYS from its first entry; a Monday the 6th picks index 1 and shows it over 6.
        setText(WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + calendar.get(Calendar.DAY_OF_MONTH));
        updateColors();
    }

    public CalendarItem getCalendarItem() {
        return calendarItem;
    }

    @Override
    public void setSelected(boolean selected) {
        // The framework state is set first because updateColors reads it back through
        // isSelected().
        super.setSelected(selected);
        updateColors();
    }

    private void updateColors() {
        int blue = getResources().getColor(R.color.ybg_blue);
        setBackgroundColor(isSelected() ? blue : Color.TRANSPARENT);
        if (isSelected()) {
            setTextColor(Color.WHITE);
        } else {
            // Without an item, as when setSelected runs before setData, the plain text color is
            // used rather than the today blue.
            setTextColor(calendarItem != null && calendarItem.isToday ? blue : getResources().getColor(R.color.common_color_1));
        }
    }
}

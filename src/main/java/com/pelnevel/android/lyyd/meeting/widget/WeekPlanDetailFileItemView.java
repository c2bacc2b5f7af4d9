/*
 * Shows an attachment's file name as one text row with vertical padding, 14sp text and the
 * ybg_blue colour; setData only sets the text.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil;

/**
 * One attachment row: the file name in link colour.
 */
public class WeekPlanDetailFileItemView extends AppCompatTextView {

    public WeekPlanDetailFileItemView(@NonNull Context context) {
        super(context);
        // 8dp converted to pixels for the screen density, applied to top and bottom only.
        int padding = DensityUtil.dp2px(context, 8f);
        setPadding(0, padding, 0, padding);
        setTextSize(14f);
        setTextColor(getResources().getColor(R.color.ybg_blue));
    }

    public void setData(String fileName) {
        setText(fileName);
    }
}

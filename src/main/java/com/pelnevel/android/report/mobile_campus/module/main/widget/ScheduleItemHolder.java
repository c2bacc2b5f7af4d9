/*
 * Fills one row of the schedule list from a schedule bean. createView inflates the row layout, and
 * bindViews looks up its child views into the fields. bind then sets the time line and, depending
 * on TASK_TYPE, the title, location, icon and tag. bind and hideDivider read the fields that
 * bindViews fills, so they rely on it having run first.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseItemHolder;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleType;
import com.pelnevel.android.lyyd.schedule.util.ScheduleTimeUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

/**
 * 描述: 日程项的holder.
 */
@Deprecated
public class ScheduleItemHolder extends BaseItemHolder {

    private ImageView iconView;

    //标题
    private TextView titleView;

    //标签
    private TextView tagView;

    //时间
    private TextView timeView;

    private View dividerView;

    //地点
    private TextView locationView;

    public ScheduleItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.mobile_campus_view_item_schedule, parent, false);
    }

    @Override
    protected void bindViews(View convertView) {
        // The base class's own binding runs before the child views below are looked up.
        super.bindViews(convertView);
        titleView = convertView.findViewById(R.id.tvTitle);
        tagView = convertView.findViewById(R.id.title_tag);
        timeView = convertView.findViewById(R.id.tvTime);
        locationView = convertView.findViewById(R.id.tvLocation);
        iconView = convertView.findViewById(R.id.imgIcon);
        dividerView = convertView.findViewById(R.id.schedule_divider);
    }

    /**
     * The divider can be hidden, for example on the last row, and nothing in this class shows it
     * again.
     */
    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    /**
     * The time is shown only when KSSJ is non-empty and the formatted range is non-empty;
     * otherwise the time view is hidden. A TASK_TYPE that matches none of the branches changes
     * only the time view, and the title, location, icon and tag keep what they held before.
     */
    public void bind(MainMessageItem.DataScheduleBean scheduleBean) {
        //显示时间
        if (!TextUtils.isEmpty(scheduleBean.KSSJ)) {
            // The result is checked again because the formatter may return an empty string even
            // when KSSJ is set.
            String timeContent = ScheduleTimeUtil.formatTimeRange(scheduleBean.KSSJ, scheduleBean.JSSJ);
            if (TextUtils.isEmpty(timeContent)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeContent);
            }
        } else {
            timeView.setVisibility(View.GONE);
        }

        //显示标题等
        if (ScheduleType.MY_MEETING.getType().equals(scheduleBean.TASK_TYPE)
                || ScheduleType.WEEK_PLAN.getType().equals(scheduleBean.TASK_TYPE)
                || ScheduleType.MY_ACTIVITY.getType().equals(scheduleBean.TASK_TYPE)) {
            titleView.setText(textOrEmpty(scheduleBean.TITLE));
            locationView.setText(textOrEmpty(scheduleBean.ADDRESS));
            iconView.setImageResource(R.drawable.mobile_campus_meeting);
            if (ScheduleType.MY_MEETING.getType().equals(scheduleBean.TASK_TYPE)) {
                tagView.setVisibility(View.GONE);
            } else if (ScheduleType.MY_ACTIVITY.getType().equals(scheduleBean.TASK_TYPE)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        } else if (ScheduleType.CUSTOM_SCHEDULE.getType().equals(scheduleBean.TASK_TYPE)) {
            // A custom schedule picks its tag from SCHEDULE_COLOR: "1" gives 紧急 and "2" gives 重要.
            // Any other value, including "3" and null, hides the tag. Its location comes from
            // LOCATE, not ADDRESS.
            if ("1".equals(scheduleBean.SCHEDULE_COLOR)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("紧急");
            } else if ("2".equals(scheduleBean.SCHEDULE_COLOR)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("重要");
            } else if ("3".equals(scheduleBean.SCHEDULE_COLOR)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            titleView.setText(textOrEmpty(scheduleBean.TITLE));
            locationView.setText(textOrEmpty(scheduleBean.LOCATE));
            iconView.setImageResource(R.drawable.mobile_campus_plan);
        } else if (ScheduleType.COURSE.getType().equals(scheduleBean.TASK_TYPE)) {
            titleView.setText(textOrEmpty(scheduleBean.KCMC));
            locationView.setText(textOrEmpty(scheduleBean.SKDD));
            iconView.setImageResource(R.drawable.mobile_campus_schedule);
        } else if (ScheduleType.CUSTOM_COURSE.getType().equals(scheduleBean.TASK_TYPE)) {
            titleView.setText(textOrEmpty(scheduleBean.KCMC));
            locationView.setText(textOrEmpty(scheduleBean.SKDD));
            iconView.setImageResource(R.drawable.mobile_campus_schedule);
        }
    }

    /**
     * Null or empty input becomes "", so setText never receives null.
     */
    private String textOrEmpty(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }
}

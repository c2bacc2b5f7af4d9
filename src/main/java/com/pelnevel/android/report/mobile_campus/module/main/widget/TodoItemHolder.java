/*
 * Fills one row of the to-do list from a DataTodoBean. createView inflates the row layout, and
 * bindViews looks up its views. bind shows the subject, then splits the single docCreated string
 * into a date part and a time part, and hides the location.
 */
package com.pelnevel.android.report.mobile_campus.module.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseItemHolder;
import com.pelnevel.android.report.mobile_campus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述: 待办项的holder
 */
@Deprecated
public class TodoItemHolder extends BaseItemHolder {

    private View dividerView;

    //标题
    private TextView titleView;

    //日期
    private TextView dateView;

    //时间
    private TextView timeView;

    //地点
    private TextView locationView;

    public TodoItemHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.mobile_campus_view_item_todo, parent, false);
    }

    @Override
    protected void bindViews(View convertView) {
        super.bindViews(convertView);
        titleView = convertView.findViewById(R.id.tvTitle);
        dateView = convertView.findViewById(R.id.tvDate);
        timeView = convertView.findViewById(R.id.tvTime);
        locationView = convertView.findViewById(R.id.tvLocation);
        dividerView = convertView.findViewById(R.id.todo_divider);
    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    /**
     * docCreated is parsed twice, once for the date view and once for the time view.
     */
    public void bind(DataTodoBean todoItemBean) {
        titleView.setText(todoItemBean.subject);
        dateView.setText(formatDate(todoItemBean.docCreated));
        timeView.setText(formatTime(todoItemBean.docCreated));
        // INVISIBLE keeps the location's space in the layout, so the row height does not change.
        locationView.setVisibility(View.INVISIBLE);

    }

    /**
     * A value in yyyy-MM-dd HH:mm form is reduced to its yyyy-MM-dd part. If parsing fails, the
     * raw string is returned, so the date view still shows something.
     */
    private String formatDate(String date) {
        // The formatters are created on each call, so no instance is shared between calls.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdf2.parse(date);
            return sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns only the HH:mm part of docCreated. On a parse failure it returns "", so the time
     * view is blank while the date view shows the raw text.
     */
    private String formatTime(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdf2.parse(date);
            return sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}

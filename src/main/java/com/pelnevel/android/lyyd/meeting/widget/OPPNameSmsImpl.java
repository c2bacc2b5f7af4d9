/*
 * Collects a vertical list of outside-person rows giving a name and a phone value, checks them row
 * by row and merges them into one OutsidePersonData. Rows come from addOutsidePersonView.
 * isDataLegal and getData cast every child to BaseOutsidePersonItemView and read them in order,
 * joining names and phones with commas so the two strings stay aligned by position.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.operation.OutsidePersonOperation;

public class OPPNameSmsImpl extends LinearLayout implements OutsidePersonOperation {
    public OPPNameSmsImpl(Context context) {
        super(context);
        init();

    }

    public OPPNameSmsImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        // Dividers are drawn between rows and after the last row, but not above the first.
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean isDataLegal() {
        // 判断数据是否合法
        if (getChildCount() == 0) {
            // An empty list passes, since there is no row to reject.
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Returns at the first failing row, so later rows are not checked.
            BaseOutsidePersonItemView itemView = (BaseOutsidePersonItemView) getChildAt(i);
            if (!itemView.isDataLegal()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public OutsidePersonLayout.OutsidePersonData getData() {
        if (getChildCount() == 0) {
            // No rows gives null; the caller is expected to handle that, as
            // OutsidePersonLayout.getData does.
            return null;
        }
        OutsidePersonLayout.OutsidePersonData outsidePersonData = new OutsidePersonLayout.OutsidePersonData();
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder phoneBuilder = new StringBuilder();

        // Example: rows (A, 1) and (B, 2) build "A,B," and "1,2,", which become "A,B" and "1,2"
        // after the trim.
        for (int i = 0; i < getChildCount(); i++) {
            BaseOutsidePersonItemView itemView = (BaseOutsidePersonItemView) getChildAt(i);
            nameBuilder.append(itemView.getNameString());
            nameBuilder.append(",");
            phoneBuilder.append(itemView.getPhoneString());
            phoneBuilder.append(",");
        }

        // The last comma is removed; the length check only matters when nothing was appended.
        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }
        if (phoneBuilder.length() > 0) {
            phoneBuilder.deleteCharAt(phoneBuilder.length() - 1);
        }

        // mail is never set here, so it stays null in the returned object.
        outsidePersonData.name = nameBuilder.toString();
        outsidePersonData.phone = phoneBuilder.toString();

        return outsidePersonData;
    }

    @Override
    public void addOutsidePersonView() {
        addView(new OutsidePersonNSItemView(getContext()));
    }
}

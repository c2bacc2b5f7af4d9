/*
 * Collects a vertical list of outside-person rows, each giving a name, phone and mail value,
 * checks them row by row and merges them into one OutsidePersonData. addOutsidePersonView appends
 * rows. isDataLegal and getData then walk the children in order and cast each to
 * BaseOutsidePersonItemView, so every child must be of that type or the cast fails. getData joins
 * each field across rows with commas, keeping the three strings aligned by position.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.operation.OutsidePersonOperation;

public class OPPNameSmsEmailImpl extends LinearLayout implements OutsidePersonOperation {
    public OPPNameSmsEmailImpl(Context context) {
        super(context);
        init();

    }

    public OPPNameSmsEmailImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        // MIDDLE draws a divider between rows and END draws one below the last row; no divider is
        // drawn above the first row.
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean isDataLegal() {
        // 判断数据是否合法
        if (getChildCount() == 0) {
            // With no rows there is nothing to reject, so an empty list counts as legal.
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Stops at the first row that fails, so the rows after it are not checked.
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
            // No rows gives null rather than empty strings; OutsidePersonLayout.getData turns that
            // into empty fields.
            return null;
        }
        OutsidePersonLayout.OutsidePersonData outsidePersonData = new OutsidePersonLayout.OutsidePersonData();
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder phoneBuilder = new StringBuilder();
        StringBuilder mailBuilder = new StringBuilder();

        // Each value is followed by a comma. For rows (A, 1, a) and (B, "", b) this builds "A,B,",
        // "1,," and "a,b,", which become "A,B", "1," and "a,b" after the trim below.
        for (int i = 0; i < getChildCount(); i++) {
            BaseOutsidePersonItemView itemView = (BaseOutsidePersonItemView) getChildAt(i);
            nameBuilder.append(itemView.getNameString());
            nameBuilder.append(",");
            phoneBuilder.append(itemView.getPhoneString());
            phoneBuilder.append(",");
            mailBuilder.append(itemView.getMailString());
            mailBuilder.append(",");
        }

        // Removes the trailing comma. Once one row has been read, each builder ends with a comma,
        // so this check only guards the empty case.
        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }
        if (phoneBuilder.length() > 0) {
            phoneBuilder.deleteCharAt(phoneBuilder.length() - 1);
        }
        if (mailBuilder.length() > 0) {
            mailBuilder.deleteCharAt(mailBuilder.length() - 1);
        }

        outsidePersonData.name = nameBuilder.toString();
        outsidePersonData.phone = phoneBuilder.toString();
        outsidePersonData.mail = mailBuilder.toString();

        return outsidePersonData;
    }

    @Override
    public void addOutsidePersonView() {
        // Each call appends one new OutsidePersonNSMItemView as the last row.
        addView(new OutsidePersonNSMItemView(getContext()));
    }
}

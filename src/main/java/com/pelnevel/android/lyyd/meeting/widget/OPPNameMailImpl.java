package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.operation.OutsidePersonOperation;

/**
 * Vertical list of name and mail rows (BaseOutsidePersonItemView children).
 */
public class OPPNameMailImpl extends LinearLayout implements OutsidePersonOperation {
    public OPPNameMailImpl(Context context) {
        super(context);
        init();
    }

    public OPPNameMailImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean isDataLegal() {
        // Stops at the first row that fails.
        for (int i = 0; i < getChildCount(); i++) {
            if (!((BaseOutsidePersonItemView) getChildAt(i)).isDataLegal()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Names and mails each joined by "," in row order; null when there are no rows. Phone stays null.
     */
    @Override
    public OutsidePersonLayout.OutsidePersonData getData() {
        if (getChildCount() == 0) {
            return null;
        }
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder mailBuilder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            BaseOutsidePersonItemView itemView = (BaseOutsidePersonItemView) getChildAt(i);
            if (i > 0) {
                nameBuilder.append(",");
                mailBuilder.append(",");
            }
            nameBuilder.append(itemView.getNameString());
            mailBuilder.append(itemView.getMailString());
        }
        OutsidePersonLayout.OutsidePersonData outsidePersonData = new OutsidePersonLayout.OutsidePersonData();
        outsidePersonData.name = nameBuilder.toString();
        outsidePersonData.mail = mailBuilder.toString();
        return outsidePersonData;
    }

    @Override
    public void addOutsidePersonView() {
        addView(new OutsidePersonNMItemView(getContext()));
    }
}

package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Vertical list of name and mail rows: the name-only list with a mail column.
 */
public class OPPNameMailImpl extends OPPNameImpl {
    public OPPNameMailImpl(Context context) {
        super(context);
    }

    public OPPNameMailImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Names and mails each joined by "," in row order; null when there are no rows. Phone stays null.
     */
    @Override
    public OutsidePersonLayout.OutsidePersonData getData() {
        OutsidePersonLayout.OutsidePersonData outsidePersonData = super.getData();
        if (outsidePersonData == null) {
            return null;
        }
        StringBuilder mailBuilder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            if (i > 0) {
                mailBuilder.append(",");
            }
            mailBuilder.append(((BaseOutsidePersonItemView) getChildAt(i)).getMailString());
        }
        outsidePersonData.mail = mailBuilder.toString();
        return outsidePersonData;
    }

    @Override
    public void addOutsidePersonView() {
        addView(new OutsidePersonNMItemView(getContext()));
    }
}

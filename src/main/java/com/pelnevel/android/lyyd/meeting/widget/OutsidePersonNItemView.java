/*
 * Provides a person row with a single name input, separated from its neighbours by dividers
 * between and after its children. It is legal when isFilled accepts the name. Phone and mail
 * always read as empty strings, so a list that merges those fields gets "" for this row.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.meeting.R;

public class OutsidePersonNItemView extends BaseOutsidePersonItemView {

    protected AppCompatEditText et_name;


    public OutsidePersonNItemView(@NonNull Context context) {
        super(context);
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }

    public OutsidePersonNItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDividerDrawable(getResources().getDrawable(R.drawable.mobile_campus_meeting_shape_vertical_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }

    @Override
    boolean isDataLegal() {
        // Only the name exists, so its isFilled result is the whole check.
        return isFilled(et_name);
    }

    @Override
    String getNameString() {
        return getEditViewString(et_name);
    }

    @Override
    String getPhoneString() {
        // This row has no phone input, so it contributes an empty value in that position.
        return "";
    }

    @Override
    String getMailString() {
        return "";
    }

    @Override
    void init() {
        // Creates the only input, captioned "姓名", and keeps it in et_name for the getter and the
        // check.
        et_name = addInputView("姓名", true);
    }
}

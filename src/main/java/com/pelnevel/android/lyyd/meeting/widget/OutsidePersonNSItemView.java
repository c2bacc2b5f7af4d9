/*
 * Adds a phone input to the name-only row. init appends it after the parent's inputs, and
 * isDataLegal extends the parent's check with a required, well-formed mobile number.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Name and phone row. Mail reads as "".
 */
public class OutsidePersonNSItemView extends OutsidePersonNItemView {

    protected AppCompatEditText et_tel;

    public OutsidePersonNSItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNSItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isDataLegal() {
        // Short-circuits: the phone is examined only after the parent's check passes, and its
        // format only once it is filled.
        return super.isDataLegal() && isFilled(et_tel) && isPhoneLegal(et_tel);
    }

    @Override
    String getPhoneString() {
        return getEditViewString(et_tel);
    }

    @Override
    void init() {
        super.init();
        // Added after super.init(), so the phone input sits below the inherited inputs.
        et_tel = addInputView("手机", false);
    }
}

/*
 * Adds a mail input to the name-only row. init appends it after the parent's inputs, and
 * isDataLegal extends the parent's check with a required, well-formed mail.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Name and mail row. Phone reads as "".
 */
public class OutsidePersonNMItemView extends OutsidePersonNItemView {

    protected AppCompatEditText et_mail;

    public OutsidePersonNMItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNMItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isDataLegal() {
        // Short-circuits: the mail is examined only after the parent's check passes, and its
        // format only once it is filled.
        return super.isDataLegal() && isFilled(et_mail) && isMailLegal(et_mail);
    }

    @Override
    String getMailString() {
        return getEditViewString(et_mail);
    }

    @Override
    void init() {
        super.init();
        // Added after super.init(), so the mail input sits below the inherited inputs.
        et_mail = addInputView("邮箱", false);
    }
}

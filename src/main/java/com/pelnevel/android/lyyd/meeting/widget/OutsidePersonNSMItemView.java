/*
 * Extends the name-and-phone row with a mail input that init appends, and reads the mail from it.
 * isDataLegal does not call the parent's check; it tests all three inputs itself.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Name, phone and mail row.
 */
public class OutsidePersonNSMItemView extends OutsidePersonNSItemView {

    /**
     * Separate from OutsidePersonNMItemView's field of the same name, since this class does not
     * extend that one.
     */
    protected AppCompatEditText et_mail;

    public OutsidePersonNSMItemView(@NonNull Context context) {
        super(context);
    }

    public OutsidePersonNSMItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every field must be filled before the phone and mail formats are checked.
     */
    @Override
    boolean isDataLegal() {
        // Example: name filled, phone and mail empty gives the empty toast with the focus on the
        // phone field, and the mail is never examined.
        return isFilled(et_name) && isFilled(et_tel) && isFilled(et_mail)
                && isPhoneLegal(et_tel) && isMailLegal(et_mail);
    }

    @Override
    String getMailString() {
        return getEditViewString(et_mail);
    }

    @Override
    void init() {
        super.init();
        et_mail = addInputView("邮箱", false);
    }
}

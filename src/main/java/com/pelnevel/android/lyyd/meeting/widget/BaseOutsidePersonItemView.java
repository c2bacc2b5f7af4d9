package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ValidateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;

/**
 * One outside person: a vertical stack of "title：input" rows that init() adds with addInputView.
 * init() runs from the constructor, so subclass fields it sets must have no initialiser.
 */
public abstract class BaseOutsidePersonItemView extends LinearLayout {

    public BaseOutsidePersonItemView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public BaseOutsidePersonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init();
    }

    abstract boolean isDataLegal();

    abstract String getNameString();

    abstract String getPhoneString();

    abstract String getMailString();

    abstract void init();

    /**
     * Appends a row with the title label and an edit text taking the rest of the width; returns
     * the edit text. The name row takes the focus.
     */
    protected AppCompatEditText addInputView(String title, boolean isName) {
        String showTitle = TextUtils.isEmpty(title) ? "" : title + "：";
        int textColor = getResources().getColor(R.color.common_color_1);

        LinearLayout inputContainer = new LinearLayout(getContext());
        inputContainer.setOrientation(HORIZONTAL);
        inputContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(getContext());
        titleView.setText(showTitle);
        titleView.setTextColor(textColor);
        titleView.setTextSize(16f);
        inputContainer.addView(titleView);

        AppCompatEditText inputView = new AppCompatEditText(getContext());
        inputView.setBackgroundDrawable(null);
        inputView.setTextColor(textColor);
        inputView.setTextSize(16f);
        int padding = DensityUtil.dp2px(getContext(), 12f);
        inputView.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        inputView.setLayoutParams(layoutParams);
        if (isName) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocus();
        }
        inputContainer.addView(inputView);
        addView(inputContainer);
        return inputView;
    }

    /**
     * An absent field reads as "".
     */
    protected String getEditViewString(AppCompatEditText editText) {
        return editText == null ? "" : editText.getText().toString();
    }

    protected void showEmptyToast() {
        YBGToastUtil.showToast(getContext(), "外部人员数据不能有空项");
    }

    /**
     * Phone check for rows that have one; the field gets the focus when it fails.
     */
    boolean isPhoneLegal(AppCompatEditText et_tel) {
        if (!ValidateUtil.isMobile(getEditViewString(et_tel))) {
            YBGToastUtil.showToast(getContext(), "外部人员手机格式不对");
            et_tel.requestFocus();
            return false;
        }
        return true;
    }

    boolean isMailLegal(AppCompatEditText et_mail) {
        if (!ValidateUtil.isEmail(getEditViewString(et_mail))) {
            YBGToastUtil.showToast(getContext(), "外部人员邮箱格式不对");
            et_mail.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * False (with the empty toast, focus on the field) when the field is blank.
     */
    boolean isFilled(AppCompatEditText editText) {
        if (TextUtils.isEmpty(getEditViewString(editText))) {
            showEmptyToast();
            editText.requestFocus();
            return false;
        }
        return true;
    }
}

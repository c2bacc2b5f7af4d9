/*
 * Builds a vertical person-entry row from lines that each pair a caption with an input, and reads
 * or checks the text of its name, phone and mail inputs. addInputView makes one horizontal
 * caption-plus-field line inside a given container and returns the field. The three getters read
 * their fields through getEditViewString, which maps an absent field to an empty string.
 * isDatalegal checks that the fields in etViews are filled, then checks the phone and mail
 * formats, showing a toast for the first problem it finds.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ValidateUtil;

@Deprecated
public class OutsidePersonItemView extends LinearLayout {
    private AppCompatEditText et_name;
    private AppCompatEditText et_tel;
    private AppCompatEditText et_mail;
    /**
     * Fields that isDatalegal requires to be filled; a null array or a null entry makes the check
     * return false without a toast.
     */
    private AppCompatEditText[] etViews;
    private ImageView iv_delete;

    public OutsidePersonItemView(@NonNull Context context, int type) {
        super(context);
        init(type);
    }

    public OutsidePersonItemView(@NonNull Context context, @Nullable AttributeSet attrs, int type) {
        super(context, attrs);
        init(type);

    }

    private void init(int type) {
        setOrientation(VERTICAL);
    }

    private AppCompatEditText addInputView(ViewGroup container, String title, boolean isName) {
        // A non-empty title gets a full-width colon, so "姓名" shows as "姓名："; a null or empty title
        // shows no caption text.
        String showTitle = TextUtils.isEmpty(title) ? "" : title + "：";

        LinearLayout inputContainer = new LinearLayout(getContext());
        inputContainer.setOrientation(HORIZONTAL);
        inputContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(getContext());
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setText(showTitle);
        titleView.setTextColor(getResources().getColor(R.color.common_color_1));
        titleView.setTextSize(16f);
        inputContainer.addView(titleView);

        AppCompatEditText inputView = new AppCompatEditText(getContext());
        inputView.setBackgroundDrawable(null);
        inputView.setTextColor(getResources().getColor(R.color.common_color_1));
        inputView.setTextSize(16f);
        // 12 dp converted to pixels and used for top and bottom padding only; left and right stay
        // 0.
        int padding = DensityUtil.dp2px(getContext(), 12f);
        inputView.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 lets the field fill whatever width the caption leaves in the line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        inputView.setLayoutParams(layoutParams);

        // Only the name field requests focus, so it is the input focused when the line is built.
        if (isName) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocusFromTouch();
            inputView.requestFocus();

            iv_delete = new ImageView(getContext());
            LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            deleteLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            int left = DensityUtil.dp2px(getContext(), 2f);
            deleteLayoutParams.setMargins(left, 0, left, 0);
            iv_delete.setLayoutParams(deleteLayoutParams);
            iv_delete.setImageResource(R.drawable.mobile_campus_meeting_add_small);
        }
        inputContainer.addView(inputView);

        // The line goes into the given container, and the field is returned so the caller can keep
        // it for later reading.
        container.addView(inputContainer);

        return inputView;
    }

    /**
     * 获取姓名信息
     */
    public String getNameString() {
        return getEditViewString(et_name);
    }

    /**
     * 获取手机信息
     */
    public String getPhoneString() {
        return getEditViewString(et_tel);
    }

    /**
     * 获取邮箱信息
     */
    public String getMailString() {
        return getEditViewString(et_mail);
    }

    /**
     * 数据校验
     */
    public boolean isDatalegal() {

        // check all view.
        if (etViews == null) {
            return false;
        }
        // Any empty listed field shows one toast and returns before the format checks, so each
        // call reports at most one problem.
        for (AppCompatEditText appCompatEditText : etViews) {
            if (appCompatEditText == null) {
                return false;
            }
            if (TextUtils.isEmpty(appCompatEditText.getText().toString())) {
                YBGToastUtil.showToast(getContext(), "外部人员数据不能有空项");
                return false;
            }
        }

        // phone checking
        if (et_tel != null) {
            // Runs only when a phone field exists; ValidateUtil.isMobile decides which formats
            // pass.
            if (!ValidateUtil.isMobile(getEditViewString(et_tel))) {
                YBGToastUtil.showToast(getContext(), "外部人员手机格式不对");
                return false;
            }
        }

        // mail checking
        if (et_mail != null) {
            // Runs only when a mail field exists; ValidateUtil.isEmail decides which formats pass.
            if (!ValidateUtil.isEmail(getEditViewString(et_mail))) {
                YBGToastUtil.showToast(getContext(), "外部人员邮箱格式不对");
                return false;
            }
        }
        // Reached only when every listed field is filled and each present phone or mail field has
        // passed its format check.
        return true;
    }

    private String getEditViewString(AppCompatEditText editText) {
        // A field that was never created reads as an empty string instead of throwing.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }
}

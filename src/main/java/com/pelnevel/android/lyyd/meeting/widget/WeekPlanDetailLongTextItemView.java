/*
 * Shows a titled text that folds to a given number of lines when it is longer, with a toggle to
 * expand it and fold it again. setData first sets the text with no line limit. setContentFold then
 * either measures once before the next draw or reapplies the remembered state. contentState is
 * shared between that measuring step and the toggle's click handler.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;

public class WeekPlanDetailLongTextItemView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvValue;
    private LinearLayout toggleLayout;
    private TextView toggleText;
    /**
     * Line limit in the folded state, taken from the latest setData call.
     */
    private int foldMaxLine;

    // 内容显示状态 1 折叠
    private final static int maxLine = Integer.MAX_VALUE;
    /**
     * -1 until measured, then 1 folded, 2 expanded, or 3 short enough that no toggle is shown.
     */
    private int contentState = -1;

    public WeekPlanDetailLongTextItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailLongTextItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_view_weekplan_detail_long_text_item, this, true);
        tvTitle = findViewById(R.id.tvTitle);
        tvValue = findViewById(R.id.tvValue);
        toggleText = findViewById(R.id.tv_up);
        toggleLayout = findViewById(R.id.ll_up1);
    }

    public void setData(int iconResId, String title, String value, int foldMaxLine) {
        Drawable drawable = getResources().getDrawable(iconResId);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvTitle.setText(title);
        tvValue.setText(value);
        // Starts with no limit so the first measurement sees the full line count.
        tvValue.setMaxLines(maxLine);
        this.foldMaxLine = foldMaxLine;
        setContentFold(tvValue, toggleText, toggleLayout);
    }

    private void setContentFold(final TextView tvContent, final TextView tvToggle, final LinearLayout llToggle) {
        // 更新条目内容
        if (-1 == contentState) {
            // The line count is known only after layout, so the choice is made in the pre-draw
            // pass.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // With foldMaxLine 3, a 5-line text folds to 3 and shows the toggle; a 3-line
                    // text stays whole with the toggle hidden.
                    if (tvContent.getLineCount() > foldMaxLine) {
                        // 折叠状态
                        contentState = 1;
                        llToggle.setVisibility(VISIBLE);
                        tvContent.setMaxLines(foldMaxLine);
                        tvToggle.setText("查看全部");
                    } else {
                        contentState = 3;
                        // 星期计划展开样式
                        llToggle.setVisibility(GONE);
                        tvContent.setMaxLines(maxLine);
                    }
                    // 保证只调用一次
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this frame, so the next draw uses the new line limit
                    // instead of briefly showing the full text.
                    return false;
                }
            });
        } else {
            // Once measured, later setData calls reapply the stored state and do not measure the
            // new text.
            if (contentState == 3) {
                // 无需折叠
                llToggle.setVisibility(GONE);
            } else if (contentState == 1) {
                llToggle.setVisibility(VISIBLE);
                tvContent.setMaxLines(foldMaxLine);
                tvToggle.setText("查看全部");
            } else if (contentState == 2) {
                llToggle.setVisibility(VISIBLE);
                tvToggle.setText("收起");
                tvContent.setMaxLines(maxLine);
            }
        }
        // A tap expands from state 1 to 2; any other state folds back to 1 with foldMaxLine lines.
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentState == 1) {
                    // 当前是收起状态，展开显示
                    contentState = 2;
                    tvContent.setMaxLines(maxLine);
                    tvToggle.setText("收起");
                } else {
                    contentState = 1;
                    // 星期计划收起区域的样式
                    tvContent.setMaxLines(foldMaxLine);
                    tvToggle.setText("查看全部");
                }
            }
        });
    }
}

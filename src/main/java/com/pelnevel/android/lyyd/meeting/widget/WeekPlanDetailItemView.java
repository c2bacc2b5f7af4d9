/*
 * Shows one detail line made of an icon, a title and a value text. setData fills them, and
 * enablePhoneLink can turn the value into a tappable number that opens the dialer.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;

public class WeekPlanDetailItemView extends FrameLayout {
    private TextView tvTitle;
    private TextView tvValue;

    public WeekPlanDetailItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_view_weekplan_detail_item, this, true);
        tvTitle = findViewById(R.id.tvTitle);
        tvValue = findViewById(R.id.tvValue);
    }

    public void setData(int iconResId, String title, String value) {
        Drawable drawable = getResources().getDrawable(iconResId);
        // Places the icon left of the title at its intrinsic size; iconResId must name an existing
        // drawable or getDrawable throws.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvTitle.setText(title);
        tvValue.setText(value);
    }

    /**
     * Colours the value blue and makes taps open the dial screen with the trimmed value, e.g. "
     * 123 " dials "tel:123". It may be called before or after setData, since the text is read at
     * tap time.
     */
    public void enablePhoneLink() {
        tvValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only values are ignored, so no empty dial screen opens.
                if (!TextUtils.isEmpty(tvValue.getText().toString().trim())) {
                    // ACTION_DIAL only fills in the number; the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + tvValue.getText().toString().trim()));
                    getContext().startActivity(intent);
                }
            }
        });
        tvValue.setTextColor(getResources().getColor(R.color.ybg_blue));
    }

    /**
     * Maps the pressed, selected and default states to colours; the empty state set matches any
     * state, so it must stay last as the fallback.
     */
    private ColorStateList createColorStateList(int pressed, int focused, int normal) {
        int[] colors = new int[]{pressed, focused, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }
}

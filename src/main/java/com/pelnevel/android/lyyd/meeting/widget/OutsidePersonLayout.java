/*
 * Hosts a switchable entry area for outside persons. One OutsidePersonOperation is shown in a
 * frame container, and every call is forwarded to it. The set…State methods replace that operation
 * and its view, and init starts in the name-only state. Tapping the input text adds a row through
 * the current operation only if its existing rows pass validation. getData normalises the merged
 * result so each field is a non-null string.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.operation.OutsidePersonOperation;

public class OutsidePersonLayout extends LinearLayout implements OutsidePersonOperation {
    private FrameLayout outsidePersonContainer;
    /**
     * The current entry mode; the same object is the view shown in the container, which is why the
     * set…State methods cast it to View.
     */
    private OutsidePersonOperation outsidePersonOperation;

    public OutsidePersonLayout(Context context) {
        super(context);
        init();
    }

    public OutsidePersonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setInputNameState() {
        outsidePersonOperation = new OPPNameImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndSmsState() {
        outsidePersonOperation = new OPPNameSmsImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndEmailState() {
        outsidePersonOperation = new OPPNameMailImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndSmsAndEmailState() {
        outsidePersonOperation = new OPPNameSmsEmailImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    private void addContainer(View view) {
        // Switching mode removes the previous mode's view, so rows entered before the switch leave
        // both the screen and getData.
        outsidePersonContainer.removeAllViews();
        outsidePersonContainer.addView(view);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_layout_outside_person, this, true);
        outsidePersonContainer = findViewById(R.id.meeting_outside_container);
        TextView inputView = findViewById(R.id.meeting_outside_input);
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row is added only when the rows so far are valid, so an invalid row must
                // be corrected before another can be added.
                if (outsidePersonOperation != null && outsidePersonOperation.isDataLegal()) {
                    outsidePersonOperation.addOutsidePersonView();
                }
            }
        });

        // Must follow the findViewById calls, because addContainer uses outsidePersonContainer
        // from the inflated layout.
        setInputNameState();
    }

    public String getFnbry() {
        return "";
    }

    @Override
    public boolean isDataLegal() {
        // False when no mode is set; otherwise the mode's own check decides.
        return outsidePersonOperation != null && outsidePersonOperation.isDataLegal();
    }

    @Override
    public OutsidePersonData getData() {
        // A mode with no rows returns null, which becomes a fresh data object. Null or empty
        // fields are then set to "", so callers never see null; for example, OPPNameSmsImpl leaves
        // mail null and it comes out as "".
        OutsidePersonData outsidePersonData = outsidePersonOperation == null ? null : outsidePersonOperation.getData();
        if (outsidePersonData == null) {
            outsidePersonData = new OutsidePersonData();
        }
        if (TextUtils.isEmpty(outsidePersonData.name)) {
            outsidePersonData.name = "";
        }
        if (TextUtils.isEmpty(outsidePersonData.phone)) {
            outsidePersonData.phone = "";
        }
        if (TextUtils.isEmpty(outsidePersonData.mail)) {
            outsidePersonData.mail = "";
        }
        return outsidePersonData;
    }

    @Override
    public void addOutsidePersonView() {
        if (outsidePersonOperation != null) {
            outsidePersonOperation.addOutsidePersonView();
        }

    }

    /**
     * Plain holder whose fields carry the comma-joined per-row values built by the modes.
     */
    public static class OutsidePersonData {
        public String name;
        public String phone;
        public String mail;

    }
}

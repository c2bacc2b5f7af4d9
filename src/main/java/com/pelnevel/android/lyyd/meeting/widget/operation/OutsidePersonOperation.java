package com.pelnevel.android.lyyd.meeting.widget.operation;

import com.pelnevel.android.lyyd.meeting.widget.OutsidePersonLayout;

/**
 * A list of outside-person rows: checks them, reads them and adds an empty row.
 */
public interface OutsidePersonOperation {
    boolean isDataLegal();

    OutsidePersonLayout.OutsidePersonData getData();

    void addOutsidePersonView();
}

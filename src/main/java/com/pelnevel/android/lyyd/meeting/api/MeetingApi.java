/*
 * Sends the canCreateMeeting request to the school server through RequestDispatcher and hands the
 * reply to a callback set by the caller. withCallback must be called before execute. execute
 * builds the URL anew on every call.
 */
package com.pelnevel.android.lyyd.meeting.api;

import com.pelnevel.android.lyyd.meeting.entity.CanCreateMeeting;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.ApiUrlConfig;

/**
 * Asks the school server whether the current user may create meetings.
 */
public class MeetingApi {
    /**
     * Receives the reply parsed as CanCreateMeeting; null until withCallback is called.
     */
    private ResponseCallback<CanCreateMeeting> callback;

    public MeetingApi withCallback(ResponseCallback<CanCreateMeeting> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        // The request carries no form parameters and no tag.
        RequestDispatcher.execute(new ApiRequest(new ApiUrlConfig().buildSchoolUrl("canCreateMeeting")), callback);
    }
}

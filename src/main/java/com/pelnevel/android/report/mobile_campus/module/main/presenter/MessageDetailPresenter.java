/*
 * Fetches the detail of one message from the school getMessageDetail endpoint, passing the serial
 * number and the channel code as parameters. setListener stores the reply callback and returns
 * this for chaining; it must come before getMessageDetail, which sends the request with whatever
 * callback is stored at that moment.
 */
package com.pelnevel.android.report.mobile_campus.module.main.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.ApiUrlConfig;

/**
 * Loads the text of one message by its serial number (xlh) and channel.
 */
public class MessageDetailPresenter {

    private ResponseCallback<String> callback;

    public MessageDetailPresenter setListener(ResponseCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void getMessageDetail(String xlh, String channelCode) {
        RequestDispatcher.execute(new ApiRequest(new ApiUrlConfig().buildSchoolUrl("getMessageDetail"))
                .param("xlh", xlh).param("channelCode", channelCode), callback);
    }
}

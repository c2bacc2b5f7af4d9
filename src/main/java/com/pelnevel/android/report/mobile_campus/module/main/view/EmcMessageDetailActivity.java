/*
 * Shows one message's detail, taken either directly from intent extras or fetched from the server
 * when the intent carries no content. initView relies on parseIntent having filled the fields, and
 * it picks the path. With content, it fills the title, content, sender and date at once. Without
 * content, it creates a MessageDetailPresenter, and loadDetail moves the MultiStateView through
 * the loading, content or error states.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.TitleBar;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.MessageDetailPresenter;

public class EmcMessageDetailActivity extends BaseActivityEx {

    private MultiStateView multiStateView;
    private TextView timeView;
    private TextView sendByView;
    private TextView titleView;
    private TextView contentView;

    private MessageDetailPresenter presenter;
    private String messageId;
    private String channelCode;

    private String messageTitle;
    private String sendTime;
    private String sendBy;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_emc_message_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The xlh and channelCode extras are used only by the server fetch in loadDetail.
        messageId = intent.getStringExtra("xlh");
        channelCode = intent.getStringExtra("channelCode");


        // The extra keys differ in case: title is lower case, while CONTENT, SENDTIME and SENDBY
        // are upper case. A missing extra leaves its field null.
        messageTitle = intent.getStringExtra("title");
        content = intent.getStringExtra("CONTENT");
        sendTime = intent.getStringExtra("SENDTIME");
        sendBy = intent.getStringExtra("SENDBY");

        // Returns true whatever extras are missing, so the page always opens.
        return true;
    }

    @Override
    public void initView() {
        multiStateView = findViewById(R.id.common_multi_state_view);
        timeView = findViewById(R.id.tvTime);
        sendByView = findViewById(R.id.tvSendBy);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);

        // Without content in the intent, the detail is loaded from the server
        if (TextUtils.isEmpty(content)){
            presenter = new MessageDetailPresenter();
            loadDetail();
        }else{
            showContent(multiStateView);
            titleView.setText(messageTitle);
            contentView.setText(content);
            // The sender row is hidden when no sender was passed. Otherwise it is shown with the
            // "发布人员：" label in front of the name.
            if (TextUtils.isEmpty(sendBy)){
                sendByView.setVisibility(View.GONE);
            }else {
                sendByView.setText("发布人员：" + sendBy);
                sendByView.setVisibility(View.VISIBLE);
            }

            // The date row is only ever made visible here. When no time was passed, its visibility
            // stays as the layout defines it.
            if (!TextUtils.isEmpty(sendTime)){
                timeView.setVisibility(View.VISIBLE);
                timeView.setText("发布日期：" + sendTime);
            }

        }

    }

    private void loadDetail() {
        // The callback is registered on the presenter before getMessageDetail starts the request
        // with the message id and channel code.
        presenter.setListener(new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String result, String message,
                          String data, Object tag) {
                showContent(multiStateView);
                // On the server path only the content is shown and the title view is hidden.
                contentView.setText(data);
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String code, String message,
                          String detail, Object tag) {
                // The base handler runs first, then the view switches to the error state and a
                // toast asks the user to try again later.
                super.onFailure(code, message, detail, tag);
                showError(multiStateView);
                showToast("获取消息详情出错 , 请稍后再试");
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // The loading state is shown when the request starts, and it stays until onSuccess
                // or onFailure replaces it.
                showLoading(multiStateView);
            }
        }).getMessageDetail(messageId,channelCode);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void configTitleBar(TitleBar toolbar) {
        super.configTitleBar(toolbar);
        // The bar title is the fixed "消息详情" label whichever message is shown, and it is set after
        // the base configuration runs.
        toolbar.setTitle("消息详情");
    }

    @Override
    public String getPageName() {
        return null;
    }

}

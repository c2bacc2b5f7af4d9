/*
 * Shows a list of attachment rows, one WeekPlanDetailFileItemView per item, labelled with the file
 * name. Tapping a row passes that item's name and download URL to the registered
 * OnDownloadListener; with no listener the tap does nothing.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.entity.MeetingObj;

import java.util.List;

public class WeekPlanDetailFileView extends FrameLayout {
    private TextView tvTitle;
    private LinearLayout layoutContainer;

    private OnDownloadListener onDownloadListener;

    public WeekPlanDetailFileView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeekPlanDetailFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_view_weekplan_file, this, true);
        tvTitle = findViewById(R.id.tvTitle);
        layoutContainer = findViewById(R.id.layoutContainer);

    }




    public void setData(List<MeetingObj.ATTACHMENTLISTBean> dataList) {
        // Rows are appended to whatever the container already holds and nothing is cleared, so
        // each call adds to the list; a null list throws at this loop.
        for (final MeetingObj.ATTACHMENTLISTBean file : dataList) {
            WeekPlanDetailFileItemView view = new WeekPlanDetailFileItemView(getContext());
            view.setData(file.FILENAME);
            // The final loop variable is captured, so each row reports its own file and not the
            // last one.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after setData.
                    if (onDownloadListener != null) {
                        onDownloadListener.download(file.FILENAME, file.DOWNLOAD_URL);
                    }
                }
            });
            layoutContainer.addView(view);
        }
    }



    /**
     * Passing null makes row taps do nothing.
     */
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public interface OnDownloadListener {
        void download(String fileName, String downloadUrl);
    }
}

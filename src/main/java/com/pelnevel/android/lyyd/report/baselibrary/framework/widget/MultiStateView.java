/*
 * Lays a ProgressBar and an error text over the content children and shows one state at a time.
 * setViewState sorts each child by identity: the two views added here are loading and error, and
 * every other child, such as those from XML, is content.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its XML children (the content), a progress bar (loading) or an error text.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_ERROR = 2;

    private final View loadingView;
    private final View errorView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        TextView errorText = new TextView(context);
        errorText.setText("加载失败");
        errorView = errorText;
        // Added in the constructor, before any XML children are inflated in, so these two draw
        // beneath the content.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden at first to match VIEW_STATE_CONTENT, although setViewState is not called here.
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int shownIn = child == loadingView ? VIEW_STATE_LOADING
                    : child == errorView ? VIEW_STATE_ERROR : VIEW_STATE_CONTENT;
            // A state other than 0, 1 or 2 matches no child, so every child is hidden.
            child.setVisibility(shownIn == state ? VISIBLE : GONE);
        }
    }
}

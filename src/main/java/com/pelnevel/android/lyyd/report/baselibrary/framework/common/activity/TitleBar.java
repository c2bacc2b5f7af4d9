package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.support.v7.app.ActionBar;

/**
 * The page's title bar, over the support ActionBar (which may be absent).
 */
public class TitleBar {

    private final ActionBar actionBar;

    public TitleBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}

/*
 * Gives screens a common creation sequence plus small helpers. onCreate calls the subclass hooks
 * in a set order after super.onCreate. A subclass supplies getLayoutId, parseIntent, initView and
 * initListener, and may override configTitleBar. The remaining methods wrap view lookup, trimmed
 * input text, toasts and MultiStateView state changes. Each MultiStateView helper does nothing
 * when given null.
 */
package com.pelnevel.android.lyyd.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.TitleBar;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * A page in fixed steps: parseIntent (false finishes it), layout, title bar, views, listeners.
 */
public abstract class BaseActivityEx extends BaseActivity {

    /**
     * Set to the activity itself before parseIntent runs, so subclasses can use it from every
     * hook.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A rejected intent finishes the page before any layout is set, so configTitleBar,
        // initView and initListener never run for it.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // The title bar wraps the support action bar as it stands after setContentView; views and
        // listeners are set up only after it is configured.
        configTitleBar(new TitleBar(getSupportActionBar()));
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract boolean parseIntent(Intent intent);

    public abstract String getPageName();

    /**
     * Optional hook; the default leaves the title bar as it is.
     */
    public void configTitleBar(TitleBar titleBar) {
    }

    /**
     * The result type is inferred from the assignment, so asking for the wrong view type fails
     * with ClassCastException at the caller.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * The input's text without surrounding blanks ("" when none); used by the login screen.
     */
    public String getInputText(EditText input) {
        return input == null || input.getText() == null ? "" : input.getText().toString().trim();
    }

    public void showToast(String message) {
        YBGToastUtil.showToast(this, message);
    }

    /**
     * Unlike the one-argument form, this skips YBGToastUtil and shows a plain Toast on the
     * application context; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void showToast(String message, int duration) {
        Toast.makeText(getApplicationContext(), message, duration).show();
    }

    /**
     * Shows the message exactly as showToast(message) does; showMessage below does the same.
     */
    public void showError(String message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showContent(MultiStateView view) {
        setState(view, MultiStateView.VIEW_STATE_CONTENT);
    }

    public void showError(MultiStateView view) {
        setState(view, MultiStateView.VIEW_STATE_ERROR);
    }

    public void showLoading(MultiStateView view) {
        setState(view, MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * A null view is ignored, so each show helper is a no-op when no state view exists.
     */
    private void setState(MultiStateView view, int state) {
        if (view != null) {
            view.setViewState(state);
        }
    }
}

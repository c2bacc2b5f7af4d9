/*
 * Supplies a blank page: onCreateView returns a new empty FrameLayout, so a tab without content of
 * its own still has a view to show.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;

/**
 * An empty page for a tab that has none.
 */
public class NullFragment extends BaseFragmentEx {

    /**
     * Factory with no arguments; the fragment keeps no state to pass in.
     */
    public static NullFragment newInstance() {
        return new NullFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

/*
 * Inflates the item's view in the constructor and then passes it to bindViews, which subclasses
 * override to find their subviews.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list item: creates its view, then binds the subviews of it.
 */
public abstract class BaseItemHolder {

    private final View view;

    public BaseItemHolder(Context context, ViewGroup parent) {
        // Runs before subclass fields are initialized, so createView and bindViews must not rely
        // on them.
        view = createView(LayoutInflater.from(context), parent);
        bindViews(view);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected void bindViews(View convertView) {
    }

    public View getView() {
        return view;
    }
}

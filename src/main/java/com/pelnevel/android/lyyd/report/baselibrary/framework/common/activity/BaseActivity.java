package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageNavigator;

public class BaseActivity extends AppCompatActivity {

    /**
     * Starts the intent; ActivityNotFoundException reaches the caller.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Opens a route (an activity class name) with the bundle as extras.
     */
    public void navigate(Context context, String route, Bundle bundle) {
        PageNavigator.navigate(context, route, bundle);
    }
}

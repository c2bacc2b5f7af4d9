/*
 * Tracks every activity from onActivityCreated to onActivityDestroyed through lifecycle callbacks
 * registered in onCreate, in a list ordered oldest first. The list lets code finish all screens at
 * once, count them, or find the newest one still alive. The instance is kept in a static field
 * once onCreate runs.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the live activities (created and not yet destroyed), oldest first.
 */
public class BaselibarayApplication extends Application {

    private static BaselibarayApplication instance;

    /**
     * Appended on create and removed on destroy, so index 0 is the oldest and the last index the
     * newest live activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaselibarayApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void finishAllActivities() {
        // Iterates a copy so that removals by onActivityDestroyed cannot disturb the loop;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Counts activities created and not yet destroyed, including ones that are finishing.
     */
    public int getActivitiesNum() {
        return activities.size();
    }

    /**
     * The newest live activity that is not finishing, or null.
     */
    public Activity getTopActivity() {
        // Walks back from the newest: with [A, B] where B is finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}

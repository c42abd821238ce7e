/*
 * Counts started activities to detect the app coming back to the foreground. On that event it
 * queues a config refresh when the stored update time is older than the refresh interval. register
 * attaches one tracker to the Application, and the counters live in that instance. They are
 * correct only while each start is paired with a stop. The refresh is considered only when
 * MediationManager.initState equals 3, and it runs on an executor, not in the lifecycle callback.
 */
package com.garvilin.android.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.welnetra.base_mediation.threading.ExecutorProvider;
import com.garvilin.android.base.core.ConfigController;
import com.garvilin.android.base.core.ConfigRefreshTask;
import com.garvilin.android.base.core.DataManager;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.init.MediationManager;

/**
 * track activity
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private int previousActivityCount = 0;
    private int activityCount = 0;
    private int lastOrientation;

    /**
     * register listener
     *
     * @param context context
     */
    public static void register(Context context) {
        // instanceof is also false for null, so a null application context returns here too.
        if (!(context.getApplicationContext() instanceof Application)) {
            return;
        }

        Application app = (Application) context.getApplicationContext();

        if (app == null) {
            return;
        }

        app.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // previousActivityCount keeps the value from before the increment, so a move from 0 to 1
        // means no other activity was started.
        previousActivityCount = activityCount++;

        // Orientation stays 0 when resources or configuration are missing, and lastOrientation
        // also starts at 0, so the very first start compares equal.
        int orientation = 0;
        if (activity != null && activity.getResources() != null
                && activity.getResources().getConfiguration() != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        // first activity started after all were stopped, with no orientation change in between
        boolean backToForeground =
                previousActivityCount == 0 && activityCount == 1 && orientation == lastOrientation;
        if (backToForeground) {
            MediationManager manager = MediationManager.instance;

            if (activity != null && manager.initState == 3) {
                DataManager dataManager = DataManager.getInstance();

                // The elapsed time since the update time stored in DataManager's cache is compared
                // with ConfigController's interval, which defaults to 43200000 ms (12 hours). An
                // update 13 hours ago gives 46800000 > 43200000, so a refresh is queued.
                boolean configExpired = System.currentTimeMillis() -
                        dataManager.configCache.configStore
                                .getLong("config_update_time_key")

                        > ConfigController.getInstance().configStore
                        .getLong("configRefreshInterval",
                                43200000L);

                if (configExpired) {
                    ConfigController controller = ConfigController.getInstance();
                    // A failure to schedule, such as a rejected execution, is logged instead of
                    // thrown from the lifecycle callback.
                    try {
                        ExecutorProvider.getExecutor().execute(new ConfigRefreshTask(controller));
                    } catch (Exception e) {
                        StatisticReporter.logException(e);
                    }
                }
            }
        }

        // The orientation is stored on every start, so the next 0→1 transition is compared with
        // the orientation of the most recently started activity.
        lastOrientation = orientation;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement keeps activityCount equal to the number of started but not yet stopped
        // activities, so the first start after the last stop sees 0.
        previousActivityCount = activityCount--;
    }
}

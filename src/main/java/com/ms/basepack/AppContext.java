/*
 * Keeps one process-wide Context in a static field so code with no Context at hand can reach
 * assets, resources and configuration; init must run first.
 */
package com.ms.basepack;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ms.basepack.logging.ErrorHandler;

/**
 * Holds the application context for static access.
 */
public final class AppContext {

    private static Context context;

    public static void init(Context context) {
        // The application context is stored rather than the argument, so passing an Activity here
        // does not keep that Activity.
        AppContext.context = context.getApplicationContext();
    }

    public static void trackActivity(Activity activity) {
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }

    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    /**
     * Only this getter checks through ErrorHandler.check that init has run; the other getters use
     * the field directly.
     */
    public static Context getContext() {
        ErrorHandler.check(context != null, "init first!");
        return context;
    }
}

package com.garvilin.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network operation tool
 */
public final class NetworkUtils {

    /**
     * get current working network information
     *
     * @param context instance of Context
     * @return NetworkInfo
     */
    private static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager manager = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // A missing connectivity service counts as no network.
        if (manager == null) {
            return null;
        }

        return manager.getActiveNetworkInfo();
    }

    /**
     * check network is ok
     *
     * @param context instance of Context
     * @return true : network is ok
     * false : network is broken
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        // Also false when no network is active. A connected network is not checked for real
        // internet access.
        return info != null && info.isConnected();
    }
}

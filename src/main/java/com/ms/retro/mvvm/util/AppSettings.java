/*
 * Static accessors for a few persisted settings: the launch count, whether the rating prompt was
 * shown, and the chosen fixed-lens filter code name. Every value goes through the shared
 * PreferenceStore, and reading or writing any of them fails unless AppContext has been
 * initialised.
 */
package com.ms.retro.mvvm.util;

import com.ms.basepack.AppContext;

public class AppSettings {

    public static void incrementLaunchTime() {
        // A missing key counts as 0, so the first call stores 1.
        int launchTime = getPreferences().getInt("launch_time", 0);
        getPreferences().putInt("launch_time", ++launchTime);
    }

    public static int getLaunchTime() {
        return getPreferences().getInt("launch_time", 0);
    }

    public static void setRatingShowed(boolean showed) {
        getPreferences().putBoolean("rating_showed", showed);
    }

    public static boolean isRatingShowed() {
        return getPreferences().getBoolean("rating_showed", false);
    }

    public static void setFixedLenFilter(String codeName) {
        getPreferences().putString("fixed_len_filter", codeName);
    }

    public static String getFixedLenFilter() {
        // Returns filter_Lomo until some filter code name has been stored.
        return getPreferences().getString("fixed_len_filter", "filter_Lomo");
    }

    private static PreferenceStore getPreferences() {
        // AppContext must be initialised before any setting is read or written; otherwise this
        // throws with an explanatory message.
        if (AppContext.getContext() == null) {
            throw new NullPointerException("\nYou should init AppContext first\n");
        }
        return PreferenceStore.getInstance(AppContext.getContext());
    }
}

/*
 * Opens app-private SharedPreferences by file name through the static context, which must be set
 * before getPrefs or the call throws NullPointerException.
 */
package com.welnetra.base_mediation;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
    public static Context context;
    public static SharedPreferences getPrefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

/*
 * Holds the app id and the context used by Mediation.init, replacing the given context with its
 * application context whenever one exists; a null context stays null.
 */
package com.garvilin.android;

import android.content.Context;

public class MediationConfig {

    private String mAppId;

    private Context mAppContext;

    public Boolean isDebugMode;

    public MediationConfig(Context context, String appId) {
        mAppId = appId;
        mAppContext = context;
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        mAppContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public String getAppId() {
        return mAppId;
    }

}

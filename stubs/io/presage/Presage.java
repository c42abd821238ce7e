// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage;

import android.content.Context;

/**
 * Ads load only after start.
 */
public class Presage {
    private static final Presage instance = new Presage();

    private String appId;

    public static Presage getInstance() {
        return instance;
    }

    /**
     * Ignores the context, which the SDK initialises with.
     */
    public void start(String appId, Context context) {
        this.appId = appId;
    }

    public boolean isStarted() {
        return appId != null;
    }
}

// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Common part of the interstitial and the rewarded video: loads at once; show covers the activity
 * with the placeholder until it is tapped.
 */
abstract class FullScreenAd implements Ad {
    private final Context context;
    private boolean loaded;
    private boolean destroyed;
    private View shownView;

    FullScreenAd(Context context) {
        this.context = context;
    }

    abstract void onLoaded();

    abstract void onShown();

    abstract void onTapped();

    abstract void clearListener();

    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                onLoaded();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * The SDK opens its own activity from any context; here only an activity context gets the
     * overlay, and any other context gets false.
     */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        shownView = Placeholder.showFullScreen(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.remove(shownView);
                shownView = null;
                onTapped();
            }
        });
        onShown();
        return shownView != null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        Placeholder.remove(shownView);
        shownView = null;
        clearListener();
    }
}

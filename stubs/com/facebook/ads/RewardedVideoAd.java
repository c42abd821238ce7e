// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Loads at once; show covers the activity with the placeholder, and a tap on it completes the
 * video and closes it.
 */
public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private View shownView;

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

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
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
                }
            }
        });
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
        return shownView != null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        Placeholder.remove(shownView);
        shownView = null;
        listener = null;
    }
}

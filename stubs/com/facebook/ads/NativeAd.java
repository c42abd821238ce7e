// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Loads at once with placeholder assets: text naming the stand-in, a 64x64 icon and a 1200x627
 * cover, no rating. Registered media views show the placeholder colour; clickable views report
 * clicks.
 */
public class NativeAd extends NativeAdBase {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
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
                    listener.onAdLoaded(NativeAd.this);
                    listener.onMediaDownloaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Audience Network stand-in" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Placement " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(64, 64) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(1200, 627) : null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.setBackgroundColor(Placeholder.COLOR);
        }
        if (adIconView != null) {
            adIconView.setBackgroundColor(Placeholder.COLOR);
        }
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        // The impression is reported at registration, whereas the SDK waits until the ad is on
        // screen.
        if (loaded && listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}

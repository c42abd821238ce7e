// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner that loads at once and shows the plain placeholder; a tap counts as a click.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    /**
     * The size is ignored and the placement never reaches a server, so loadAd always reports a
     * load and never calls onError, unlike the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Placeholder.COLOR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                listener.onAdLoaded(AdView.this);
                // the loaded callback may have destroyed the banner
                if (!destroyed) {
                    listener.onLoggingImpression(AdView.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

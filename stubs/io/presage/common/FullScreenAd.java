// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import io.presage.Presage;
import io.presage.interstitial.PresageInterstitialCallback;

/**
 * The stand-in's full-screen ad: load answers on the next main-loop turn (available and loaded once
 * Presage has started, else not available); show covers the activity with one solid colour until
 * it is tapped.
 */
public abstract class FullScreenAd {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private boolean loaded;
    private View shownView;
    protected PresageInterstitialCallback callback;

    protected FullScreenAd(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onTapped();

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // No ad is requested: availability only reflects whether Presage.start ran, unlike
                // the SDK, which fetches one over the network; onAdNotLoaded and onAdError are
                // never called here.
                loaded = Presage.getInstance().isStarted();
                if (callback == null) {
                    return;
                }
                if (loaded) {
                    callback.onAdAvailable();
                    callback.onAdLoaded();
                } else {
                    callback.onAdNotAvailable();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownView = new View(activity);
        shownView.setBackgroundColor(0xFF202020);
        shownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) shownView.getParent()).removeView(shownView);
                onTapped();
            }
        });
        activity.addContentView(shownView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (callback != null) {
            callback.onAdDisplayed();
        }
    }
}

// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * The stand-in's plain placeholder: one solid colour where an ad's creative would be. SDK events
 * are delivered on the main thread, as the real SDK does.
 */
final class Placeholder {
    static final int COLOR = 0xFF4267B2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    static View create(Context context) {
        View view = new View(context);
        view.setBackgroundColor(COLOR);
        return view;
    }

    /**
     * Covers the activity's content; a tap on it ends the ad. Returns null when the context is
     * not an activity.
     */
    static View showFullScreen(Context context, View.OnClickListener onTap) {
        if (!(context instanceof Activity)) {
            return null;
        }
        View view = create(context);
        view.setOnClickListener(onTap);
        ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

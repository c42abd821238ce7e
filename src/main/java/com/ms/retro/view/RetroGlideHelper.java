/*
 * Static entry points that return Glide's request manager for a context, activity, fragment or
 * view, already cast to RetroRequestManager so callers reach its methods directly. Each cast
 * throws ClassCastException if Glide returns a plain RequestManager.
 */
package com.ms.retro.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class RetroGlideHelper {
    public static RetroRequestManager with(Context context) {
        return (RetroRequestManager) Glide.with(context);
    }

    public static RetroRequestManager with(Activity activity) {
        return (RetroRequestManager) Glide.with(activity);
    }

    public static RetroRequestManager with(FragmentActivity activity) {
        return (RetroRequestManager) Glide.with(activity);
    }

    public static RetroRequestManager with(Fragment fragment) {
        return (RetroRequestManager) Glide.with(fragment);
    }

    /**
     * Covers the framework Fragment type, which Glide also accepts.
     */
    @Deprecated
    public static RetroRequestManager with(android.app.Fragment fragment) {
        return (RetroRequestManager) Glide.with(fragment);
    }

    public static RetroRequestManager with(View view) {
        return (RetroRequestManager) Glide.with(view);
    }
}

/*
 * Routes lifecycle events from the owner to PhotoManager: ON_CREATE calls onCreate and ON_DESTROY
 * calls onDestroy, and every other event is ignored.
 */
package com.ms.retro.mvvm.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PhotoManager_LifecycleAdapter implements GeneratedAdapter {
    final  PhotoManager manager;

    PhotoManager_LifecycleAdapter(PhotoManager manager) {
        this.manager = manager;
    }


    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
                                   MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // PhotoManager has no ON_ANY handler, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is given it must approve the call, which keeps a method from being
            // called twice for the same event.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                manager.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                manager.onDestroy();
            }
            return;
        }
    }
}

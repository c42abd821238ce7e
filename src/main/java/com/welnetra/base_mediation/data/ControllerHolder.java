/*
 * Holds the EventDispatcher shared with subclasses; bind it before calling serviceController,
 * which returns null until then.
 */
package com.welnetra.base_mediation.data;

import com.welnetra.base_mediation.EventDispatcher;

public abstract class ControllerHolder {
    protected EventDispatcher mServiceController;

    public void bindServiceController(EventDispatcher controller) {
        mServiceController = controller;
    }

    public EventDispatcher serviceController() {
        return mServiceController;
    }
}

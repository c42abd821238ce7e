package com.welnetra.base_mediation.event;

import com.welnetra.base_mediation.android.AppInfo;

/**
 * Only handled can change; value, nextState and returnValue are fixed at construction.
 */
public final class LoopEvent extends ObjectWrapper {
    public final int nextState;
    public final int returnValue;
    public boolean handled;

    public LoopEvent(final Object value, final int nextState, final int rv) {
        super(value);
        // An event made off the main thread is handed back to the main thread through the
        // dispatcher; one made on it runs its step inline.
        handled = !AppInfo.isMainThread();
        this.nextState = nextState;
        returnValue = rv;
    }

    @Override
    public final String toString() {
        return "LoopEvent{\"nextState\":" + nextState + ",\"rv\":" + returnValue + "}";
    }
}

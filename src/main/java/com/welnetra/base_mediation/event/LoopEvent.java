package com.welnetra.base_mediation.event;

/**
 * Only handled can change; value, nextState and returnValue are fixed at construction.
 */
public final class LoopEvent extends ObjectWrapper {
    public final int nextState;
    public final int returnValue;
    public boolean handled;

    public LoopEvent(final Object value, final int nextState, final int rv) {
        super(value);
        handled = false;
        this.nextState = nextState;
        returnValue = rv;
    }

    @Override
    public final String toString() {
        return "LoopEvent{\"nextState\":" + nextState + ",\"rv\":" + returnValue + "}";
    }
}

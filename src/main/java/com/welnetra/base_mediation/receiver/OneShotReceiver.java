package com.welnetra.base_mediation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A self-unregistering BroadcastReceiver. Once receiving any Intent in {@link #filter}, it
 * unregisters from receiving updates and then calls {@link #onReceived()}.
 */
public abstract class OneShotReceiver extends BroadcastReceiver {
    protected OneShotReceiver(String...actions) {
        // An empty action list gives a filter that matches no broadcast.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        this.filter =filter;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if this receiver is not registered, and
     * in that case onReceived is never reached.
     */
    @Override public void onReceive(Context context, Intent intent) {
        /*
         * Unregister self first.
         */
        context.unregisterReceiver(this);
        onReceived();
    }

    public final IntentFilter filter;

    protected abstract void onReceived();
}

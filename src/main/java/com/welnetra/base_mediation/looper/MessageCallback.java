/*
 * Receives each dispatched message; handleError gets the same arguments plus what handleMessage
 * threw.
 */
package com.welnetra.base_mediation.looper;

import com.welnetra.base_mediation.message.Extras;

public interface MessageCallback {

    void handleMessage(int what, Extras extras, Object extra);

    void handleError(int what, Extras msg, Object extra, Throwable error);
}

package com.welnetra.base_mediation;

import com.welnetra.base_mediation.message.Extras;

/**
 * Callback contract for code handling what-coded messages with separate input and output extras.
 */
public interface MessageHandler {

    /**
     * Handles the message with the given what code.
     */
    boolean handleMessage(int what, Extras input, Extras output);
}

/*
 * Splits the work: the pump owns waiting and waking, and PumpWork owns the queues, deciding what
 * to dispatch and how long to wait.
 */
package com.welnetra.base_mediation.looper.impl;

/**
 * @see MessageLoop
 * @see LoopQueueAdapter
 * @see PooledMessage
 */

interface MessagePump {
    void runLoop(final PumpWork worker);

    void setDelay(final long delayMillis);

    void wake();

    void quit();

    interface PumpWork {
        boolean dispatchImmediate();

        boolean dispatchDue();

        boolean scheduleWake(MessagePump pump);

        boolean isReady();
    }

}

package com.welnetra.base_mediation.looper;

import com.welnetra.base_mediation.message.Extras;

import java.util.concurrent.TimeUnit;

/**
 * @see MessageLoop
 */

public interface MessageQueue {

    /**
     * In LoopQueueAdapter, what 0 is rejected and false is returned.
     */
    boolean put(int what, Extras extras);

    /**
     * A delay that converts to zero milliseconds or less is queued as an immediate message.
     */
    boolean putDelayed(int what, Extras extras, Object extra, long delay, TimeUnit unit);

    /**
     * 이 큐를 대상으로 예약된 'what' 메시지를 예약취소함.
     *
     * @param what as id the messages to remove
     */
    void remove(int what);

    /**
     * 'what' 및 'obj'가 일치하는 예약 메시지를 예약취소함.
     *
     * @param what as the id of the messages to remove
     * @param obj  target which of the caller this message belong to it
     */
    void remove(int what, Object obj);
}

package com.welnetra.base_mediation.looper;

import java.util.concurrent.TimeUnit;

public interface RunnableQueue {

    /**
     * LoopQueueAdapter uses runnable.toString() as the tag, so a null runnable throws.
     */
    boolean post(Runnable runnable);

    /**
     * task is stored as the message tag. delayMillis is read in the given unit, not always in
     * milliseconds.
     */
    boolean postDelayed(Runnable r, String task, long delayMillis, TimeUnit unit);

    /**
     * 지정된 Runnable의 아직 실행되지 않은 지연 예약을 취소함.
     *
     * @param runnable runnable to remove for any future posts
     */
    void remove(Runnable runnable);

    /**
     * Adds a Runnable to the queue of the owning {@link MessageLoop}.
     * <p>
     * The Runnable will be run on the thread of that loop.
     * <p>
     *
     * @param onCall   The Runnable that will be executed.
     * @param traceTag tag stored with the message; it is not otherwise used.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.
     */
    boolean post(Runnable onCall, String traceTag);
}

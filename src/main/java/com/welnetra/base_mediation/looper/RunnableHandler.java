/*
 * Adds nothing to RunnableQueue; it names the runnable side that LoopQueueAdapter implements.
 */
package com.welnetra.base_mediation.looper;

public interface RunnableHandler extends RunnableQueue {
}

/*
 * Creates a loop of the given type and sets it up on a new non-daemon thread named loopName, which
 * then runs loop(). create blocks until setup has finished, then returns the loop or throws the
 * setup failure. Only TYPE_DEFAULT and TYPE_UI are built. The TYPE_UI loop's loop() returns at
 * once, so its thread ends and its messages run on the main Looper's Handler.
 */
package com.welnetra.base_mediation.looper.impl;

import com.welnetra.base_mediation.looper.MessageCallback;
import com.welnetra.base_mediation.config.Limits;

import java.util.concurrent.CountDownLatch;

public final class MessageLoopFactory {

    public static MessageLoop create(final MessageLoop.LoopType type, final String loopName, final MessageCallback callback, final Limits metrics) {
        MessageLoop messageLoop;
        switch (type) {
            case TYPE_DEFAULT:
                messageLoop = new QueueMessageLoop();
                break;
            case TYPE_UI:
                messageLoop = new HandlerMessageLoop();
                break;
            case TYPE_IO:
            case TYPE_CUSTOM:
            default:
                throw new UnsupportedOperationException("unsupported MessageLoop type at this time");
        }
        // setupError is written before countDown and read after await; the latch makes that write
        // visible to the creating thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final Throwable[] setupError = new Throwable[1];
        final MessageLoop loop = messageLoop;
        final Thread queueLoop = new Thread(new Runnable() {
            public void run() {
                try {
                    loop.setCallback(callback);
                    if (metrics != null) {
                        loop.setMetrics(metrics);
                    }
                    loop.prepare();
                    // Counted down before loop(), which blocks for TYPE_DEFAULT until the loop
                    // quits.
                    latch.countDown();
                    loop.loop();
                } catch (Throwable e) {
                    // A failed setup is handed to create, which would otherwise wait forever.
                    setupError[0] = e;
                    latch.countDown();
                    Thread.currentThread().interrupt();
                }
            }
        });
        queueLoop.setName(loopName);
        queueLoop.setDaemon(false);
        queueLoop.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            // If the creating thread is interrupted while waiting, null is returned and the loop
            // thread carries on.
            return null;
        }
        if (setupError[0] != null) {
            throw new IllegalStateException(setupError[0]);
        }
        return loop;
    }

}

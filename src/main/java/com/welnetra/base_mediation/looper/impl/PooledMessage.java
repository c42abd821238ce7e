/*
 * Message record reused through a static singly linked free list, capped at 50 entries and guarded
 * by poolLock. obtain takes a record from the list or allocates one, then fills either what,
 * target and obj, or a runnable and obj. recycle clears the fields and pushes the record back.
 * key() gives the string QueueMessageLoop uses to find and cancel timed messages.
 */
package com.welnetra.base_mediation.looper.impl;

import android.text.TextUtils;

import com.welnetra.base_mediation.message.Extras;

/**
 * 최대 50개까지 재사용 풀에 보관되는 메시지.
 */

final class PooledMessage {

    private static final Object poolLock = new Object();
    private static PooledMessage pool;
    private static int poolSize;
    Object obj;
    Runnable callback;
    String tag;
    private String key;
    public int what;
    public Extras target;
    long when;
    private int flags;
    PooledMessage next;

    private PooledMessage() {
    }

    public static PooledMessage obtain(final int what, Extras target, Object obj) {
        final PooledMessage m = obtainPooled();
        m.what = what;
        m.target = target;
        m.obj = obj;
        return m;
    }

    public static PooledMessage obtain(final Runnable r, Object obj) {
        final PooledMessage m = obtainPooled();
        m.callback = r;
        m.obj = obj;
        return m;
    }

    static String keyOf(final Object task) {
        return keyOf(0, task);
    }

    private static PooledMessage obtainPooled() {
        // The unlocked read is a fast path. pool is checked again under the lock because another
        // thread may have taken the last entry.
        if (pool != null) {
            synchronized (poolLock) {
                if (pool != null) {
                    final PooledMessage m = pool;
                    pool = m.next;
                    m.next = null;
                    m.flags = 0;
                    poolSize--;
                    return m;
                }
            }
        }
        return new PooledMessage();
    }

    static String keyOf(final int what, final Object obj) {
        // Example: what 7 with an obj whose toString is "a" gives "7-a". A runnable is stored with
        // what 0 and itself as obj, so its key matches keyOf(runnable).
        return what + "-" + obj;
    }

    public final void recycle() {
        // flags is 1 only between recycle and the next obtain, so recycling the same message twice
        // with no obtain in between throws.
        if (((flags & 1) == 1)) {
            throw new IllegalStateException("This message cannot be recycled because it is still in use.");
        }
        what = 0;
        target = null;
        when = 0;
        obj = null;
        callback = null;
        key = null;
        flags = 1;
        // Once 50 messages are pooled, further ones are left for the garbage collector.
        if (poolSize < 50) {
            synchronized (poolLock) {
                if (poolSize < 50) {
                    next = pool;
                    pool = this;
                    poolSize++;
                }
            }
        }
    }

    public final String key() {
        // The key is cached on first use; recycle clears it, so a reused message computes a fresh
        // key.
        if (TextUtils.isEmpty(key)) {
            key = keyOf(what, obj);
        }
        return key;
    }
}

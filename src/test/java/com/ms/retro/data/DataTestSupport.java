/*
 * Provides the set-up and waiting that the data-layer tests share. start resets the app context,
 * reopens the database at once and empties the Singletons registry; stop closes the database
 * again. waitUntil spins the main looper until a condition holds, and await builds on it to read a
 * LiveData value that passes a check.
 */
package com.ms.retro.data;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.AppContext;
import com.ms.basepack.Singletons;
import com.ms.retro.data.repository.db.AppDataBase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Shared set-up of the data-layer tests: a fresh application context (so the Firebase stand-ins
 * and the database start empty), fresh singletons, and waits for background work that reports on
 * the main looper.
 */
public final class DataTestSupport {

    private DataTestSupport() {
    }

    public static void start() throws Exception {
        // What RetroApp does at start for these layers.
        AppContext.init(RuntimeEnvironment.getApplication());
        Utils.init(RuntimeEnvironment.getApplication());
        // An instance left open by an earlier test holds that test's context (and database file).
        // The new one is opened at once: getInstance builds another instance on every call while
        // the current one is not opened yet, and writes through one are not seen by live data of
        // the other.
        AppDataBase.getInstance().close();
        AppDataBase.getInstance().getOpenHelper().getWritableDatabase();
        // Clears the static "instances" map inside Singletons by reflection, so objects cached by
        // one test are not handed to the next.
        Field field = Singletons.class.getDeclaredField("instances");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    public static void stop() {
        AppDataBase.getInstance().close();
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper before each check;
        // the test fails if the condition never holds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Observes the live data until a value passes the check, and returns that value. */
    public static <T> T await(LiveData<T> liveData, Predicate<T> check) throws Exception {
        // A one-element array lets the observer lambda store the latest value, since a lambda
        // cannot assign a local variable.
        Object[] last = new Object[1];
        Observer<T> observer = value -> last[0] = value;
        liveData.observeForever(observer);
        try {
            // The null check skips the time before any value has arrived, and the check only ever
            // sees the most recent value.
            waitUntil(() -> last[0] != null && check.test(cast(last[0])));
        } finally {
            // Removing the observer in finally means it does not outlive this call, even when
            // waitUntil fails.
            liveData.removeObserver(observer);
        }
        return cast(last[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }
}

/*
 * Checks that AppSettings' launch counter and rating flag round-trip through PreferenceStore, and
 * that the fixed lens filter has its default value. AppContext.init must come first so the store
 * can reach the application's preferences. The store's cached singleton is then nulled by
 * reflection so it is rebuilt for this test's application.
 */
package com.ms.retro.mvvm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ms.basepack.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {

    @Test
    public void launchCounterAndRatingFlagPersist() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The PreferenceStore singleton may hold an earlier test's prefs (CameraPageTest leaves
        // another lens stored), so it is dropped; the count is still taken relative.
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Reading the counter first and comparing against before + 2 keeps the check valid
        // whatever count was already stored. For example, 3 stored gives 5 expected.
        int before = AppSettings.getLaunchTime();
        AppSettings.incrementLaunchTime();
        AppSettings.incrementLaunchTime();
        assertEquals(before + 2, AppSettings.getLaunchTime());

        // The flag is checked before it is set, so it is the setter, not a leftover value, that
        // turns it true.
        assertFalse(AppSettings.isRatingShowed());
        AppSettings.setRatingShowed(true);
        assertTrue(AppSettings.isRatingShowed());
        assertEquals("filter_Lomo", AppSettings.getFixedLenFilter());
    }
}

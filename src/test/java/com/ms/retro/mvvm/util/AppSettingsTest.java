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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {

    @Test
    public void launchCounterAndRatingFlagPersist() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertEquals(0, AppSettings.getLaunchTime());
        AppSettings.incrementLaunchTime();
        AppSettings.incrementLaunchTime();
        assertEquals(2, AppSettings.getLaunchTime());

        assertFalse(AppSettings.isRatingShowed());
        AppSettings.setRatingShowed(true);
        assertTrue(AppSettings.isRatingShowed());
        assertEquals("filter_Lomo", AppSettings.getFixedLenFilter());
    }
}

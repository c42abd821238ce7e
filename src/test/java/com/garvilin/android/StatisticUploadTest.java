package com.garvilin.android;

import android.app.Activity;

import com.elbefen.mediation_common.AdSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticUploadTest {
    private SdkHarness sdk;

    @After
    public void stopServer() {
        sdk.stop();
    }

    private boolean uploaded(String action) {
        return sdk.server.getUploads().toString().contains("\"action\":\"" + action + "\"");
    }

    @Test
    public void pageViewAndAdEventsReachTheUploadEndpoint() throws Exception {
        sdk = SdkHarness.start(true);
        // InitTask reports the page view at once; core events are stashed and uploaded on write.
        SdkHarness.waitFor(() -> uploaded("pv"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = new BannerAd(activity);
        banner.setPid("YOUR_BANNER_PLACEMENT_ID");
        banner.setADSize(AdSize.BANNER);
        banner.setAdListener(new RecordingAdListener());
        banner.preload(activity);
        // Ad events are business events, which roll at once.
        SdkHarness.waitFor(() -> uploaded("adResponse") && uploaded("adShowed"));
    }
}

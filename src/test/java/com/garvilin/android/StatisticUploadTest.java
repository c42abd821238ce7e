package com.garvilin.android;

import android.app.Activity;

import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdListener;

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
        SdkHarness.waitFor(() -> uploaded("pv"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = new BannerAd(activity);
        banner.setPid("YOUR_BANNER_PLACEMENT_ID");
        banner.setADSize(AdSize.BANNER);
        banner.setAdListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdComplete() {
            }
        });
        banner.preload(activity);
        SdkHarness.waitFor(() -> uploaded("adResponse") && uploaded("adShowed"));
    }
}

package com.garvilin.android;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticUploadTest {
    private SdkHarness sdk;

    @After
    public void stopServer() {
        sdk.stop();
    }

    @Test
    public void pageViewOfInitReachesTheUploadEndpoint() throws Exception {
        sdk = SdkHarness.start(true);
        // InitTask reports the page view at once; core events are stashed and uploaded on write.
        SdkHarness.waitFor(() -> sdk.server.getUploads().toString().contains("\"action\":\"pv\""));
    }
}

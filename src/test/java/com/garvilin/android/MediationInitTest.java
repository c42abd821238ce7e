/*
 * Checks that init, run by the harness against its server, reports success and caches the server's
 * replies in shared preferences. The cached values are the config body with its update time, the
 * host list, and two single values kept under their own keys. The server's request log is also
 * checked to confirm that the host list was requested before the config.
 */
package com.garvilin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationInitTest {
    private SdkHarness sdk;

    @After
    public void stopServer() {
        sdk.stop();
    }

    @Test
    public void initReportsSuccessAndCachesHostsAndConfigFromTheServer() throws Exception {
        sdk = SdkHarness.start(true);
        assertTrue(sdk.initSuccess);

        final SharedPreferences config = sdk.app.getSharedPreferences("config_pref", Context.MODE_PRIVATE);
        // The config cache may be written after initSuccess is set, so the test waits for the key
        // instead of reading it at once.
        SdkHarness.waitFor(() -> config.contains("config_cache_key"));
        assertTrue(config.getString("config_cache_key", "").contains("configRefreshInterval"));
        // The zero default means a missing update time fails the check, as well as a wrong one.
        assertTrue(config.getLong("config_update_time_key", 0L) > 0L);

        SharedPreferences hosts = sdk.app.getSharedPreferences("host_pref", Context.MODE_PRIVATE);
        // The cached hosts carry the upload endpoint under this server's own base url, which later
        // statistic uploads use.
        assertTrue(hosts.getString("host_cache_key", "").contains(sdk.server.url() + "/statistic/upload/v1"));
        // Compares positions in the server's request log, so the host list request must come
        // before the config request.
        assertTrue(sdk.server.getRequests().indexOf("POST /host/list/v1") < sdk.server.getRequests().indexOf("POST /config/list/v1"));

        // The host list's dn and the config's sn are kept under their own keys.
        SharedPreferences info = sdk.app.getSharedPreferences("TDSHOP%PREF_FLAGS", Context.MODE_PRIVATE);
        // Both values are read with a null default, so an absent key fails the comparison.
        assertEquals("stand-in", info.getString("info_dn", null));
        assertEquals("stand-in-sn", info.getString("info_sn", null));
    }
}

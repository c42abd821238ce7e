/*
 * Makes three POST calls, for the config, host and mediation lists, through the http ApiClient.
 * Each URL is a HostCache base plus a fixed path, and each body is built from the app id.
 * setHostCache must be called before any fetch, because the constructor leaves hostCache null and
 * getHostUrl reads it. The config and host replies also update the shared RequestInfoProvider's
 * cached DeviceInfo and the PreferenceManager store, so later requests carry the new sn and dn
 * values. Failures and results are passed to the caller's callback unchanged.
 */
package com.garvilin.android.base.service;

import android.content.Context;

import com.garvilin.android.base.cache.HostCache;
import com.garvilin.android.base.model.ConfigRequest;
import com.garvilin.android.base.model.ConfigResponse;
import com.garvilin.android.base.model.HostRequest;
import com.garvilin.android.base.model.HostResponse;
import com.garvilin.android.base.model.MediationRequest;
import com.garvilin.android.base.model.MediationResponse;
import com.garvilin.android.base.net.DeviceInfo;
import com.garvilin.android.base.util.PreferenceManager;
import com.garvilin.android.base.util.ResultCallback;

public final class ApiClient implements ApiService {

    final RequestInfoProvider requestInfo;
    private HostCache hostCache;
    private com.garvilin.android.base.net.http.ApiClient httpClient;

    public ApiClient(Context context, String appId) {
        requestInfo = new RequestInfoProvider(context);
        // The provider reads mAppId only when it first builds its DeviceInfo, so setting it here,
        // after construction, is early enough for that build.
        requestInfo.mAppId = appId;
        this.httpClient = new com.garvilin.android.base.net.http.ApiClient(context, requestInfo);
    }

    private String getHostUrl(String name) {
        return hostCache.getHost(name).url;
    }


    @Override
    public final void fetchConfig(final ResultCallback<ConfigResponse> callback) {
        httpClient.postJson(getHostUrl("config") + "/config/list/v1", new ConfigRequest(requestInfo.mAppId), new ResultCallback<ConfigResponse>() {
            @Override
            public final void onFailed(Exception e) {
               callback.onFailed(e);
            }

            @Override
            public final void onSucceed(ConfigResponse res) {
                // A null reply skips these updates but is still passed on as a success.
                if (res != null) {
                    String sn = res.serialNumber;
                    // The cached DeviceInfo is changed in place, so the next request carries the
                    // new sn without a rebuild. If DeviceInfo has not been built yet, only the
                    // saved copy is updated.
                    DeviceInfo info = requestInfo.cachedInfo;
                    if (info != null) {
                        info.serialNumber = sn;
                    }
                    PreferenceManager.getInstance().saveSn(res.serialNumber);
                }
                callback.onSucceed(res);
            }
        });
    }

    @Override
    public final void fetchHosts(final ResultCallback<HostResponse> callback) {

        httpClient.postJson(getHostUrl("host") + "/host/list/v1", new HostRequest(requestInfo.mAppId), new ResultCallback<HostResponse>() {
            @Override
            public final void onFailed(Exception e) {
                callback.onFailed(e);
            }

            @Override
            public final void onSucceed(HostResponse res) {
                if (res != null) {
                    String dn = res.domainName;
                    DeviceInfo info = requestInfo.cachedInfo;
                    if (info != null) {
                        info.deviceName = dn;
                    }
                    // The value is saved under "info_dn", the key RequestInfoProvider reads when
                    // it builds DeviceInfo, so it survives a restart.
                    PreferenceManager.getInstance().prefs.putString("info_dn", res.domainName);
                }
                callback.onSucceed(res);
            }
        });

    }

    @Override
    public final void fetchMediation(String placementId, final ResultCallback<MediationResponse> callback) {
        // Unlike the other two calls, the mediation reply changes no shared state.
        httpClient.postJson(getHostUrl("mediation") + "/mediation/list/v1", new MediationRequest(requestInfo.mAppId, placementId), new ResultCallback<MediationResponse>() {
            @Override
            public final void onFailed(Exception e) {
                callback.onFailed(e);
            }

            @Override
            public final void onSucceed(MediationResponse res) {
                callback.onSucceed(res);
            }
        });
    }


    @Override
    public final void setHostCache(HostCache hostCache) {
        this.hostCache = hostCache;
    }
}

/*
 * Contract shared by ApiClient and the CachedApiService that wraps it. It covers asynchronous
 * config, host and mediation fetches that report through ResultCallback, plus setHostCache, which
 * supplies the host lookup used to build request URLs.
 */
package com.garvilin.android.base.service;

import com.garvilin.android.base.cache.HostCache;
import com.garvilin.android.base.model.ConfigResponse;
import com.garvilin.android.base.model.HostResponse;
import com.garvilin.android.base.model.MediationResponse;
import com.garvilin.android.base.util.ResultCallback;

public interface ApiService {

    void fetchConfig(ResultCallback<ConfigResponse> callback);

    void fetchHosts(ResultCallback<HostResponse> callback);

    void setHostCache(HostCache hostCache);

    void fetchMediation(String placementId, ResultCallback<MediationResponse> callback);

}

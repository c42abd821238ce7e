/*
 * Wraps another ApiService and delegates every call to it. Before fetching config it refreshes the
 * host list when needed, it merges a fresh host list into the shared HostCache and its
 * preferences, it checks that mediation replies contain platforms, and it reports outcomes through
 * StatisticReporter. The constructor gives the same HostCache to the delegate, so the delegate
 * builds its URLs from the cache this class updates. Because fetchHosts writes new hosts into the
 * cache before fetchConfig calls the delegate, that config request can already use a refreshed
 * config URL.
 */
package com.garvilin.android.base.service;

import android.content.Context;

import com.garvilin.android.base.core.ConfigController;
import com.garvilin.android.base.cache.HostCache;
import com.garvilin.android.base.model.ConfigResponse;
import com.garvilin.android.base.model.HostInfo;
import com.garvilin.android.base.model.HostResponse;
import com.garvilin.android.base.model.MediationResponse;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.base.util.ApiException;
import com.garvilin.android.base.util.JsonUtils;
import com.garvilin.android.base.util.ResultCallback;
import com.elbefen.mediation_common.AdModel;

import java.util.Iterator;
import java.util.List;

public final class CachedApiService implements ApiService {

    ApiService delegate;
    HostCache hostCache;
    private String mAppKey;
    private Context mContext;

    public CachedApiService(Context context, ApiService delegate, String appKey, HostCache hostCache) {
        this.delegate = delegate;
        mAppKey = appKey;
        this.hostCache = hostCache;
        // setHostCache forwards to delegate, so delegate must be assigned before this call.
        setHostCache(hostCache);
        mContext = context;
    }


    @Override
    public final void fetchConfig(final ResultCallback<ConfigResponse> callback) {
        // Both outcomes of the host step below call onSucceed here. A host failure therefore never
        // blocks the config fetch, which goes ahead with whatever hosts the cache holds at that
        // point.
        final ResultCallback<Boolean> boolCallback = new ResultCallback<Boolean>() {
            @Override
            public final void onFailed(Exception e) {
                callback.onFailed(e);
            }

            @Override
            public final void onSucceed(Boolean res) {
                delegate.fetchConfig(callback);
            }
        };
        // A refresh happens when no hosts are cached or the last update is older than
        // hostRefreshInterval, which defaults to 24*60*60*1000 = 86,400,000 ms. Example: an update
        // stored at 1,000 ms and a current time of 86,401,001 ms give a difference of 86,400,001,
        // which is more than the interval, so the hosts are fetched again.
        if (hostCache.hosts.isEmpty() || System.currentTimeMillis() - hostCache.prefs.getLong("host_update_time_key") > ConfigController.getInstance().configStore.getLong("hostRefreshInterval", 24L * 60 * 60 * 1000L)) {
            fetchHosts(new ResultCallback<HostResponse>() {
                @Override
                public final void onFailed(Exception e) {
                    boolCallback.onSucceed(Boolean.FALSE);
                }

                @Override
                public final void onSucceed(HostResponse hostResponse) {
                    boolCallback.onSucceed(Boolean.FALSE);
                }
            });
        } else {
            boolCallback.onSucceed(Boolean.TRUE);
        }
    }

    @Override
    public final void fetchHosts(final ResultCallback<HostResponse> callback) {
        delegate.fetchHosts(new ResultCallback<HostResponse>() {
            @Override
            public final void onFailed(Exception e) {
                // The caller is told first. Then the cached "host" entry is dropped, so the next
                // getHost("host") falls back to the built-in or manifest URL, and the failure is
                // reported.
                callback.onFailed(e);
                String errorCode;
                // An ApiException is reported with its numeric code, and any other exception with
                // "1".
                if (e instanceof ApiException) {
                    ApiException ae = (ApiException) e;
                    errorCode = String.valueOf(ae.code);
                } else {
                    errorCode = "1";
                }

                hostCache.removeHost("host");
                StatisticReporter.reportHost(errorCode, e.getMessage());
            }

            @Override
            public final void onSucceed(HostResponse res) {

                // Only a non-null, non-empty host list counts as success. Anything else falls
                // through to the failure handling below.
                if (res != null) {
                    List<HostInfo> hosts = res.hosts;
                    if (hosts != null && !hosts.isEmpty()) {
                        HostCache cache = hostCache;
                        List<HostInfo> value = res.hosts;
                        // This clears the whole host preference file, including the update time.
                        // The in-memory map is not cleared, so hosts missing from this reply stay
                        // in memory and are written back by the save below.
                        cache.prefs.edit().clear().apply();
                        if (value != null && !value.isEmpty()) {
                            Iterator<HostInfo> iterator = value.iterator();
                            while (iterator.hasNext()) {
                                HostInfo hostInfo = iterator.next();
                                // Null entries are skipped, and an entry with an existing name
                                // replaces the old one.
                                if (hostInfo != null) {
                                    cache.hosts.put(hostInfo.name, hostInfo);
                                }
                            }
                            // The time and the JSON are stored together, so both fetchConfig's
                            // interval check and the HostCache constructor see this refresh.
                            cache.prefs.putLong("host_update_time_key", System.currentTimeMillis());
                            cache.prefs.putString("host_cache_key", JsonUtils.toJson(cache.hosts));
                        }
                        StatisticReporter.reportHost("0", "Success");
                        callback.onSucceed(res);
                        return;
                    }
                }
                // This is the same cleanup as for a failed call, but no statistic is reported.
                hostCache.removeHost("host");
                callback.onFailed(new Exception("hosts is empty"));
            }
        });
    }

    @Override
    public final void fetchMediation(String placeId, final ResultCallback<MediationResponse> callback) {
        delegate.fetchMediation(placeId, new ResultCallback<MediationResponse>() {
            @Override
            public final void onFailed(Exception e) {
                callback.onFailed(e);

                // The code is chosen as in fetchHosts: the ApiException code if there is one,
                // otherwise "1".
                String errorCode = e instanceof ApiException ? String.valueOf(((ApiException) e).code) : "1";
                StatisticReporter.reportHost(errorCode, e.getMessage());
            }

            @Override
            public final void onSucceed(MediationResponse res) {

                if (res != null) {
                    List<AdModel> platformsList = res.platformList;
                    // A reply with no platforms is turned into a failure.
                    if (platformsList != null && !platformsList.isEmpty()) {
                        StatisticReporter.reportHost("0", "Success");
                        callback.onSucceed(res);
                        return;
                    }
                }
                callback.onFailed(new Exception("hosts is empty"));
            }
        });
    }

    @Override
    public final void setHostCache(HostCache hostCache) {
        delegate.setHostCache(hostCache);
    }

}

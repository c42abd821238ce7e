/*
 * Keeps a map from host name to HostInfo, loaded at construction from JSON in the "host_pref"
 * preferences and written back there whenever an entry is removed. getHost looks a name up first
 * in that persisted map, then in an in-memory map of fallbacks. If both miss, it builds a HostInfo
 * from a built-in URL, or from the manifest setting when there is one, and remembers it among the
 * fallbacks. The fallbacks are never saved, so they are rebuilt after a restart. Other classes
 * read and write the public hosts and prefs fields directly, for example to merge a fresh host
 * list.
 */
package com.garvilin.android.base.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garvilin.android.base.model.HostInfo;
import com.garvilin.android.base.util.JsonUtils;
import com.garvilin.android.base.util.PrefStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostCache {


    public HostCache(Context context) {
        prefs = new PrefStorage(context, "host_pref");
        // A missing or empty stored string skips parsing, which leaves hosts null until the check
        // below replaces it with an empty map.
        String hostsStr = prefs.getString("host_cache_key", null);
        if(!TextUtils.isEmpty(hostsStr)) {
            hosts = JsonUtils.fromJson(hostsStr, new TypeToken<ConcurrentHashMap<String, HostInfo>>() {
            }.getType());
        }
        // This also covers a loader that returns null for the stored JSON.
        if(hosts == null) {
            hosts = new ConcurrentHashMap<>();
        }
        defaultHosts = new ConcurrentHashMap<>();
        // The manifest setting is read once here, so getHost does not query the PackageManager on
        // every miss.
        hostSetting = readHostSetting(context);
    }

    /**
     * The app's manifest may name one server for every host with no cached entry, in
     * <meta-data android:name="com.garvilin.android.HOST_URL" android:value="http://..."/>.
     */
    private static String readHostSetting(Context context) {
        // If the lookup of the app's own package fails, the result is null, the same as when there
        // is no meta-data bundle.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.garvilin.android.HOST_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Map<String, HostInfo> hosts;
    public PrefStorage prefs;
    private Map<String, HostInfo> defaultHosts;
    private String hostSetting;


    public final void removeHost(String name) {
        // Returning early means the preference is rewritten only when an entry is actually
        // removed.
        if (!hosts.containsKey(name)) {
            return;
        }
        hosts.remove(name);
        // The whole remaining map is saved as JSON, so the stored copy matches what is in memory.
        prefs.putString("host_cache_key", JsonUtils.toJson(hosts));
    }

    public final HostInfo getHost(String name) {
        HostInfo hostInfo = null;
        // Any exception from either lookup is swallowed and treated as a miss.
        try {
            hostInfo = hosts.get(name);
            if(hostInfo == null) {
                hostInfo = defaultHosts.get(name);
            }
        } catch(Exception e) {
        }
        if(hostInfo == null) {
            String url;
            hostInfo = new HostInfo();
            hostInfo.name = name;
            // built-in fallback hosts when nothing is cached for the name
            switch (name) {
                case "host":{
                    url = "https://default-api.example";
                    break;
                }
                case "mediation": {
                    url = "https://mediation-api.example";
                    break;
                }
                case "config": {
                    url = "https://config-api.example";
                    break;
                }
                case "statistic": {
                    url = "https://stats-api.example";
                    break;
                }
                // Names not listed here share the same URL as "host".
                default:
                    url = "https://default-api.example";
            }
            // The manifest's host setting, when present, is read before these built-in hosts.
            if (!TextUtils.isEmpty(hostSetting)) {
                url = hostSetting;
            }

            hostInfo.url = url;
            // Keeping the fallback means later calls return this same object without building it
            // again.
            defaultHosts.put(name, hostInfo);
        }
        return hostInfo;
    }

}

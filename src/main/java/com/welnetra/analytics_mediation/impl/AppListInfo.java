/*
 * Record listing the name and version of each package AppInfo returns.
 */
package com.welnetra.analytics_mediation.impl;

import android.content.pm.PackageInfo;

import com.welnetra.base_mediation.android.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A snapshot of the installed non-system packages (name and version). It is rolled as soon as it
 * is written.
 */
public class AppListInfo extends TimedRecord {

    public AppListInfo() {
        forceRoll = true;
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONArray apps = new JSONArray();
        // The package list is read each time toJson runs, that is, whenever the record is turned
        // into text, while "time" stays the creation time.
        for (PackageInfo info : AppInfo.getNonSystemPackages()) {
            // org.json removes a key put with null, so a package without a version name gets only
            // "pkg".
            apps.put(new JSONObject().put("pkg", info.packageName).put("version", info.versionName));
        }
        return new JSONObject().put("category", "app").put("action", "list").put("apps", apps);
    }
}

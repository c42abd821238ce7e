/*
 * Base of the upload delegates: a subclass supplies the URL and the DataProcessor, while the base
 * keeps the name, a parameter copy and the rolling data, and judges the response.
 */
package com.welnetra.analytics_mediation.impl;

import com.welnetra.analytics_mediation.model.UploadableRollingData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Uploads the stashed files of one registered rolling data. StatisticManager builds a subclass by
 * reflection through the (name, url, params, rollingData) constructor for each upload round.
 */
public abstract class UploadDelegate {
    /**
     * Name of the registered rolling data, fixed for the delegate's life.
     */
    private final String name;
    protected final String url;
    /**
     * A copy, because the uploader's map is cleared and refilled on each config refresh while an
     * upload may be running.
     */
    protected final Map<String, String> params;
    private final UploadableRollingData pendingData;

    protected UploadDelegate(String name, String url, Map<String, String> params, UploadableRollingData pendingData) {
        this.name = name;
        this.url = url;
        // HashMap's copy constructor throws NullPointerException on a null map, so params must not
        // be null.
        this.params = new HashMap<>(params);
        this.pendingData = pendingData;
    }

    public final String getName() {
        return name;
    }

    public final UploadableRollingData getPendingData() {
        return pendingData;
    }

    /**
     * @return the URL to post to, or null when there is none.
     */
    public abstract String getRequestUrl();

    public abstract DataProcessor getDataProcessor();

    /**
     * @param response the server's response, null when the request failed
     * @return true when the server took the records, so the uploaded files may be deleted
     */
    public boolean handleUploadResponse(Response response) {
        // A non-null response is closed even when isSuccessful throws; OkHttp counts only codes
        // 200 to 299 as success, so a 3xx or 4xx answer keeps the files.
        if (response == null) {
            return false;
        }
        try {
            return response.isSuccessful();
        } finally {
            response.close();
        }
    }
}

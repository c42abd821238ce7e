/*
 * Delegate for the log service: its processor is built once per delegate with the data name as
 * topic, and the request URL is the configured URL with the parameters appended.
 */
package com.welnetra.analytics_mediation.impl;

import com.welnetra.analytics_mediation.model.UploadableRollingData;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Posts the records as one JSON document to the statistics URL. The request parameters (appId,
 * secret, channel, deviceId and configured headers) go into the query string.
 */
public class LogServiceUploadDelegate extends UploadDelegate {
    private final LogServiceDataProcessor processor;

    public LogServiceUploadDelegate(String name, String url, Map<String, String> params, UploadableRollingData pendingData) {
        super(name, url, params, pendingData);
        processor = new LogServiceDataProcessor(name);
    }

    @Override
    public String getRequestUrl() {
        // A missing URL, or one HttpUrl cannot parse, gives null, meaning there is no request URL.
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder builder = base.newBuilder();
        // Parameters with null values are left out; params is a HashMap copy, so the order of the
        // query parameters is not fixed.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public DataProcessor getDataProcessor() {
        return processor;
    }
}

/*
 * Reads stashed files line by line and wraps the lines in one JSON upload body tagged with the
 * data name and the batch start time.
 */
package com.welnetra.analytics_mediation.impl;

import com.welnetra.base_mediation.util.Closer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Body of a log service upload: {"topic": data name, "sendTime": batch start, "logs": [records]}.
 * Each stored line is one record; lines that are not JSON objects are sent as strings.
 */
final class LogServiceDataProcessor implements DataProcessor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String topic;
    /**
     * Zero until onStart runs, so a body built before it carries sendTime 0.
     */
    private long sendTime;

    LogServiceDataProcessor(String topic) {
        this.topic = topic;
    }

    @Override
    public void onStart() {
        sendTime = System.currentTimeMillis();
    }

    @Override
    public List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        BufferedSource source = null;
        // A read error part way also discards the lines already read, so each file yields all of
        // its records or none; blank and whitespace-only lines are skipped, and kept lines are not
        // trimmed.
        try {
            source = Okio.buffer(Okio.source(file));
            String line;
            while ((line = source.readUtf8Line()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // an unreadable file gives no records this round
            lines.clear();
        } finally {
            // Runs on every path; source is still null when opening the file throws, which
            // closeQuietly ignores.
            Closer.closeQuietly(source);
        }
        return lines;
    }

    @Override
    public RequestBody buildRequestBody(List<String> lines) {
        JSONArray logs = new JSONArray();
        for (String line : lines) {
            try {
                // For example {"a":1} goes in as an object, while abc or [1] are not JSON objects
                // and go in as the strings "abc" and "[1]".
                logs.put(new JSONObject(line));
            } catch (JSONException e) {
                logs.put(line);
            }
        }
        try {
            // An empty line list still gives a body, with an empty logs array, not null.
            JSONObject body = new JSONObject().put("topic", topic).put("sendTime", sendTime).put("logs", logs);
            return RequestBody.create(JSON, body.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}

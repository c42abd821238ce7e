/*
 * Event record backed by an insertion-ordered string map that becomes the JSON object when the
 * record is written.
 */
package com.welnetra.analytics_mediation.impl;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event record: category and action, plus any string values put on it. A null value leaves
 * its key out of the stored record.
 */
public class EVInfo extends TimedRecord {
    /**
     * Keys are unique: putting "category" or "action" again replaces them, and a "time" key is
     * overwritten with the creation time when written.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public EVInfo(String category, String action) {
        values.put("category", category);
        values.put("action", action);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void forceRoll(boolean forceRoll) {
        this.forceRoll = forceRoll;
    }

    @Override
    protected JSONObject toJson() {
        return new JSONObject(values);
    }
}

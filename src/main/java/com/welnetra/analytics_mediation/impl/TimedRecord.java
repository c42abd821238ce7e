/*
 * Base of stored records: a subclass supplies its fields through toJson, and toString adds the
 * creation time and the line break.
 */
package com.welnetra.analytics_mediation.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record handed to StatisticManager.peg. Its toString() is the stored text: one JSON object with
 * the creation time, ended by a line break, because RollingData writes records back to back and
 * the uploader reads them again line by line.
 */
public abstract class TimedRecord {
    /**
     * Creation time in milliseconds, stored as "time".
     */
    protected final long time = System.currentTimeMillis();
    /**
     * True asks for the rolling data to be rolled right after this record is written.
     */
    protected boolean forceRoll;

    public boolean forceRoll() {
        return forceRoll;
    }

    /**
     * The record's own fields, without the time.
     */
    protected abstract JSONObject toJson() throws JSONException;

    @Override
    public String toString() {
        try {
            // toJson runs again on each call, and a "time" key it set is replaced by the creation
            // time; a JSONException drops the whole record, line break included.
            return toJson().put("time", time).toString() + "\n";
        } catch (JSONException e) {
            // A record that cannot be written as JSON is stored as nothing.
            return "";
        }
    }
}

/*
 * Three-step contract for turning stashed record files into a request body; an implementation may
 * keep per-batch state set in onStart, as the log service one does with its send time.
 */
package com.welnetra.analytics_mediation.impl;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Turns stashed files into one upload request. DataUploader calls onStart once per batch, then
 * readLines for each file of the batch, then buildRequestBody with all lines read.
 */
public interface DataProcessor {

    void onStart();

    /**
     * @return the records of the file; empty when it holds none or cannot be read.
     */
    List<String> readLines(File file);

    /**
     * @return the body to post, or null when no request should be sent.
     */
    RequestBody buildRequestBody(List<String> lines);
}

package com.ms.retro.repository.model;

import com.ms.retro.data.exception.DataException;

import java.util.List;

/**
 * Posted when photo uploads of {@link com.ms.retro.repository.remote.PostDataSource} fail
 */
public class FailedUploadsEvent {
    /**
     * One DataException per failed photo. This is the uploader's own list, and it is never empty
     * when posted.
     */
    public List<DataException> failures;

    public FailedUploadsEvent(List<DataException> failures) {
        this.failures = failures;
    }
}

package com.ms.retro.repository.model;

import com.ms.retro.data.model.Result;

/**
 * Posted on the event bus with the result of saving a post
 */
public class UploadResultEvent {
    /**
     * Result.success() or Result.of(-1, message), as set by PhotoUploader.savePost.
     */
    public Result result;

    public UploadResultEvent(Result result) {
        this.result = result;
    }
}

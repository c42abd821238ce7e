/*
 * Immutable wrapper for an int code. Two factory methods build instances that hold fixed preset
 * codes.
 */
package com.ms.retro.repository.model;

/**
 * Carries the code it was built with.
 */
public class StatusCode {
    public final int code;

    public StatusCode(int code) {
        this.code = code;
    }

    public static StatusCode createDefault() {
        return new StatusCode(1536);
    }

    public static StatusCode createAlternate() {
        return new StatusCode(5895);
    }
}

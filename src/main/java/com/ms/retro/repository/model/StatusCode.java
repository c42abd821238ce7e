package com.ms.retro.repository.model;

/**
 * Holds no fields, so every instance is alike whatever code it was built with.
 */
public class StatusCode {
    public StatusCode(int code) {
        // the given value is not kept
    }

    public static StatusCode createDefault() {
        return new StatusCode(1536);
    }

    public static StatusCode createAlternate() {
        return new StatusCode(5895);
    }
}

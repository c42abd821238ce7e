/*
 * Mutable holder for an int limit, 0 by default, whose setter returns the builder for chaining.
 */
package com.ms.retro.repository.model;

public class LimitBuilder {
    public int limit = 0;

    public LimitBuilder setLimit(int val) {
        limit = val;
        return this;
    }
}

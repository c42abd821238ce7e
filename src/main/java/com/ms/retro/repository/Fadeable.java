/*
 * An item with a readable and settable alpha, a beginning alpha and a completion state.
 */
package com.ms.retro.repository;

public interface Fadeable {
    float getAlpha();

    void setAlpha(float alpha);

    boolean isCompleted();

    float getBeginningAlpha();
}

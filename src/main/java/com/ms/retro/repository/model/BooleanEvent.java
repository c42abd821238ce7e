/*
 * Event object carrying one mutable boolean value.
 */
package com.ms.retro.repository.model;

public class BooleanEvent {
    public boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}

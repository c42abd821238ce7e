/*
 * Wraps one value. matches is true for the same reference or an equal object, so null matches only
 * null.
 */
package com.welnetra.base_mediation.event;

public class ObjectWrapper {
    private final Object value;

    public ObjectWrapper(final Object value) {
        super();
        this.value = value;
    }

    public final boolean matches(final Object obj) {
        return this.value == obj || (this.value != null && this.value.equals(obj));
    }

}

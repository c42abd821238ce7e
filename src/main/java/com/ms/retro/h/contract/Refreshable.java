package com.ms.retro.h.contract;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface Refreshable {
}

package com.ms.basepack;

/**
 * Marker interface for activities and fragments.
 */

public interface BaseContract{
}

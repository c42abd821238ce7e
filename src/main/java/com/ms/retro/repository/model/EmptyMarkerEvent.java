/*
 * Marker event with no fields; subscribers tell it apart only by its type.
 */
package com.ms.retro.repository.model;

public class EmptyMarkerEvent {
}

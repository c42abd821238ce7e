/*
 * Event type with no fields; its class alone identifies it.
 */
package com.ms.retro.repository.model;

public class EmptyEvent {
}

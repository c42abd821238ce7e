/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.ms.retro.data.model;

public interface DataModel {
}

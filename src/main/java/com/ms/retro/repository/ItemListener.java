/*
 * Callback that is handed a Fadeable item when that item changes.
 */
package com.ms.retro.repository;

public interface ItemListener<T extends Fadeable> {

    void onItemChanged(T object);
}

package com.garvilin.android.base.util;

/**
 * callback for receiving result
 *
 * @param <T> result type
 */
public interface ResultCallback<T> {

    /**
     * ApiClient reads T from the implementing class, so implement this with a concrete class type.
     */
    void onSucceed(T data);

    void onFailed(Exception e);
}

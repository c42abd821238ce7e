/*
 * Gson turns this into a JSON object with two members. The generic data type lets any payload
 * travel with the same device details.
 */
package com.garvilin.android.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * Api request body
 */
public final class ApiRequest<T> {
    /**
     * Gson writes the request payload under "data" and the device details under "info".
     */
    @SerializedName(value = "data")
    private final T data;
    @SerializedName(value = "info")
    private final DeviceInfo info;

    public ApiRequest(T data, DeviceInfo info) {
        this.data = data;
        this.info = info;
    }
}

package com.garvilin.android.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * Api request body
 */
public final class ApiResponse<T> {
    /**
     * Gson writes the request payload under "data" and the device details under "info".
     */
    @SerializedName(value = "data")
    private final T data;
    @SerializedName(value = "info")
    private final DeviceInfo info;

    public ApiResponse(T data, DeviceInfo info) {
        this.data = data;
        this.info = info;
    }
}
